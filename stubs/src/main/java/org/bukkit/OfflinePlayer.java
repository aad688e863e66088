// Stand-in for the Bukkit API's OfflinePlayer interface (not served by any registry): what the
// Vault economy keys its accounts by.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	UUID getUniqueId();
}
