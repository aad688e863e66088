// Stand-in for the Bukkit API's YamlConfigurationOptions (not served by any registry): the same
// options, typed for YamlConfiguration as bStats calls them.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions extends FileConfigurationOptions {
	@Override
	public YamlConfigurationOptions copyDefaults(boolean value) {
		super.copyDefaults(value);
		return this;
	}

	@Override
	public YamlConfigurationOptions header(String value) {
		super.header(value);
		return this;
	}
}
