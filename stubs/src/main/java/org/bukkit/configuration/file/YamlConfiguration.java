// Stand-in for the Bukkit API's YamlConfiguration (not served by any registry): reads and writes
// the configuration as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	@Override
	public YamlConfigurationOptions options() {
		return options;
	}

	/**
	 * A missing or unreadable file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Object data = new Yaml().load(reader);
				// A file whose top level is not a map loads as an empty configuration with nothing
				// logged in this stub, unlike Bukkit, which reports it as a configuration that
				// cannot be loaded.
				if (data instanceof Map) {
					fill(config, (Map<?, ?>) data);
				}
			} catch (IOException | RuntimeException e) {
				Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	@Override
	public String saveToString() {
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String yaml = new Yaml(dumperOptions).dump(toMap(this));
		String header = options.header();
		return header == null ? yaml : "# " + header.replace("\n", "\n# ") + "\n\n" + yaml;
	}

	private static void fill(ConfigurationSection section, Map<?, ?> values) {
		values.forEach((key, value) -> {
			if (value instanceof Map) {
				fill(section.createSection(String.valueOf(key)), (Map<?, ?>) value);
			} else {
				section.set(String.valueOf(key), value);
			}
		});
	}

	private static Map<String, Object> toMap(ConfigurationSection section) {
		Map<String, Object> values = new LinkedHashMap<>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			values.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
		}
		return values;
	}
}
