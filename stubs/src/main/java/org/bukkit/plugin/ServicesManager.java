// Stand-in for the Bukkit API's ServicesManager interface (not served by any registry): where
// Storyline looks up the Vault economy.
package org.bukkit.plugin;

public interface ServicesManager {
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
