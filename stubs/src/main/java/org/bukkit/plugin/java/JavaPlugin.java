// Stand-in for the Bukkit API's JavaPlugin (not served by any registry): the base of a plugin's
// main class, with its description, data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Holds what init gets, maps each plugin.yml command and alias, lower-cased, to one PluginCommand,
 * and loads config.yml on first use.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private boolean enabled;
	private FileConfiguration newConfig;

	/**
	 * Called by JavaPluginLoader before the plugin is enabled; each command of plugin.yml is
	 * found under its name and its aliases.
	 */
	final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		description.getCommands().forEach((name, settings) -> {
			PluginCommand command = new PluginCommand();
			commands.put(name.toLowerCase(), command);
			if (settings != null && settings.get("aliases") instanceof List) {
				((List<?>) settings.get("aliases")).forEach(alias -> commands.put(String.valueOf(alias).toLowerCase(), command));
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	protected final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	public final Server getServer() {
		return server;
	}

	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public final File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	@Override
	public void reloadConfig() {
		// Unlike Bukkit, this stub takes no defaults from the config.yml inside the plugin jar.
		newConfig = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			server.getLogger().severe("Could not save config.yml of " + description.getName() + ": " + e);
		}
	}
}
