// Stand-in for the Bukkit API's World interface (not served by any registry): the member that
// Storyline's Functions.getWorldTime calls.
package org.bukkit;

public interface World {
	long getTime();
}
