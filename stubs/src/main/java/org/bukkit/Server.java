// Stand-in for the Bukkit API's Server interface (not served by any registry): the members that
// Storyline calls; the stand-in server in package standin implements it.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	Logger getLogger();
}
