// Stand-in for the Bukkit API's JavaPluginLoader (not served by any registry): creates a
// plugin's main class from its plugin.yml, then enables and disables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
	private final Server server;

	public JavaPluginLoader(Server server) {
		this.server = server;
	}

	/**
	 * The plugin's data folder is plugins/&lt;name&gt;, under the working directory.
	 */
	public JavaPlugin loadPlugin(ClassLoader loader, URL descriptionFile) throws IOException, ReflectiveOperationException {
		PluginDescriptionFile description;
		try (InputStream stream = descriptionFile.openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File("plugins", description.getName()));
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(true);
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
	}
}
