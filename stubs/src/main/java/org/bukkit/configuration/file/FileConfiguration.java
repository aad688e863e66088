// Stand-in for the Bukkit API's FileConfiguration (not served by any registry): a configuration
// with defaults, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
	private final MemorySection defaults = new MemorySection();

	public abstract FileConfigurationOptions options();

	public abstract String saveToString();

	public void addDefault(String path, Object value) {
		defaults.set(path, value);
	}

	/**
	 * A path that holds no value reads its default.
	 */
	@Override
	public Object get(String path) {
		Object value = super.get(path);
		return value != null ? value : defaults.get(path);
	}

	/**
	 * With copyDefaults on, each default that has no value of its own is copied in first.
	 */
	public void save(File file) throws IOException {
		if (options().copyDefaults()) {
			for (String path : defaults.getKeys(true)) {
				Object value = defaults.get(path);
				if (!(value instanceof ConfigurationSection) && super.get(path) == null) {
					set(path, value);
				}
			}
		}
		if (file.getParentFile() != null) {
			Files.createDirectories(file.getParentFile().toPath());
		}
		Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
	}
}
