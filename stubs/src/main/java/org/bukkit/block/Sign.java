// Stand-in for the Bukkit API's Sign interface (not served by any registry): the member that
// Storyline calls.
package org.bukkit.block;

public interface Sign extends BlockState {
	String getLine(int index);
}
