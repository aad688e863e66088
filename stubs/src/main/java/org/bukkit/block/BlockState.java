// Stand-in for the Bukkit API's BlockState interface (not served by any registry): a snapshot of
// a block; Storyline only tells a Sign from the rest.
package org.bukkit.block;

public interface BlockState {
}
