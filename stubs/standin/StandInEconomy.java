/* Stand-in for an economy plug-in behind Vault: balances by player name, starting at 0, in memory. */
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

public class StandInEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	/**
	 * Succeeds only when the balance covers the amount; a failure changes nothing.
	 */
	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		if (getBalance(playerName) < amount) {
			return new EconomyResponse(false);
		}
		balances.put(playerName, getBalance(playerName) - amount);
		return new EconomyResponse(true);
	}

	public EconomyResponse depositPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) + amount);
		return new EconomyResponse(true);
	}
}
