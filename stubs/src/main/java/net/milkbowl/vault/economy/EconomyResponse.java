// Stand-in for Vault's EconomyResponse (not served by any registry): the outcome of a
// transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {
	public final double amount;
	public final double balance;
	public final ResponseType type;
	public final String errorMessage;

	public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
		this.amount = amount;
		this.balance = balance;
		this.type = type;
		this.errorMessage = errorMessage;
	}

	public enum ResponseType {
		SUCCESS,
		FAILURE
	}
}
