// Stand-in for the Bukkit API's block Action enum (not served by any registry): the action that
// the stand-in server's click sends.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
