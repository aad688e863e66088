// Stand-in for the Bukkit API's Block interface (not served by any registry): the members that
// Storyline calls.
package org.bukkit.block;

public interface Block {
	BlockState getState();

	boolean breakNaturally();
}
