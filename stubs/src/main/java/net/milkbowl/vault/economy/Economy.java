// Stand-in for Vault's Economy interface (not served by any registry): the members that
// Storyline calls. The stand-in server registers standin.StandInEconomy as its provider.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	double getBalance(OfflinePlayer player);

	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
