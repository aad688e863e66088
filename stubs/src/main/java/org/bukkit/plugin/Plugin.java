// Stand-in for the Bukkit API's Plugin interface (not served by any registry): the members that
// Storyline and bStats call.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	PluginDescriptionFile getDescription();

	File getDataFolder();

	FileConfiguration getConfig();

	void reloadConfig();

	boolean isEnabled();
}
