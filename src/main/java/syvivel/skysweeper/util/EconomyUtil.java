/*
 * Wraps the Vault Economy service found in Bukkit's services manager. If no provider is
 * registered, setup leaves economy null and withdraw or deposit then throw. withdraw tells the
 * player when funds are short and returns whether the transaction succeeded, which Event uses to
 * gate purchases.
 */
package syvivel.skysweeper.util;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class EconomyUtil {
	public static Economy economy = null;
			
	public static void setup() {
		RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager()
				.getRegistration(Economy.class);
		
		if (economyProvider != null) {
		    economy = economyProvider.getProvider();
		}
	}
	
	public static boolean withdraw(Player p, double amount) {
		EconomyResponse r = economy.withdrawPlayer(p.getName(), amount);
        if (!r.transactionSuccess())
        {
            p.sendMessage(ChatColor.DARK_RED + "You don't have sufficient funds to buy that!");
            return false;
        } else {
        	return true;
        }
	}
	
	public static void deposit(Player p, double amount) {
		economy.depositPlayer(p.getName(), amount);
		// The cast drops the fraction, so 12.9 is shown as "12 points".
		p.sendMessage(ChatColor.GOLD + "You won " + (int) amount + " points!");
	}
}
