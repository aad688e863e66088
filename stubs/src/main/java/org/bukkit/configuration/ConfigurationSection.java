// Stand-in for the Bukkit API's ConfigurationSection interface (not served by any registry): a
// map of values by dotted path, such as "stories.intro.lines".
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	Object get(String path);

	void set(String path, Object value);

	ConfigurationSection createSection(String path);
}
