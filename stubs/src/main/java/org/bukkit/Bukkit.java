// Stand-in for the Bukkit API's Bukkit class (not served by any registry): the static handle on
// the running server, with the members that Storyline calls.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	/**
	 * Unlike a real server, the stand-in may be set again, so that tests can start it anew.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Logger getLogger() {
		return server.getLogger();
	}
}
