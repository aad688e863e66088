// Part of the stand-in server (Vault and an economy plugin are not served): an in-memory economy,
// registered as the Vault Economy provider. Every account starts at 0.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

public class StandInEconomy implements Economy {
	private final Map<UUID, Double> balances = new HashMap<>();

	@Override
	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	public void setBalance(OfflinePlayer player, double balance) {
		balances.put(player.getUniqueId(), balance);
	}

	/**
	 * Fails, and leaves the balance, when it is under the amount.
	 */
	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player);
		if (balance < amount) {
			return new EconomyResponse(0, balance, ResponseType.FAILURE, "Insufficient funds");
		}
		setBalance(player, balance - amount);
		return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
	}
}
