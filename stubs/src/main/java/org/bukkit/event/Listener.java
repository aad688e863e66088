// Stand-in for the Bukkit API's Listener interface (not served by any registry).
package org.bukkit.event;

public interface Listener {
}
