// Stand-in for the Bukkit API's PluginManager interface (not served by any registry): the
// members that Storyline calls, and callEvent for the stand-in server.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	Plugin getPlugin(String name);

	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(Event event);
}
