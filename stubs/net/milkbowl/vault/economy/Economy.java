// Stand-in for this Vault API type (not served here): only what SkySweeper calls.
package net.milkbowl.vault.economy;

public interface Economy {
	EconomyResponse withdrawPlayer(String playerName, double amount);

	EconomyResponse depositPlayer(String playerName, double amount);
}
