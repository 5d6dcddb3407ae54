/*
 * Builds one shared nine-slot shop inventory and shows that same instance to every player who
 * opens it, so setup must run before openGUI or the inventory is null. The click handler in Event
 * finds this shop by its color-stripped title and picks the purchase by each item's material, so
 * the title and the four materials are what make the shop work. The lore shows prices, and these
 * only match the amounts Event withdraws because they are kept the same by hand.
 */
package syvivel.skysweeper.util;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ChestGUI
{
	/**
	 * Shared by all viewers and null until setup runs.
	 */
	public static Inventory inv;
	
	public static void setup()
	{
		// There is no holder and nine slots, one row. Event compares the title without colors,
		// case-insensitively, against "SkySweeper Shop", so a new title here stops shop clicks
		// from being handled.
		inv = Bukkit.createInventory(null, 9, ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "SkySweeper Shop");
		
		// The diamond pickaxe, axe, spade and sword map to equip codes 0 to 3 in Event. Display
		// names and lore are only shown to the player.
		ItemStack basic = new ItemStack(Material.DIAMOND_PICKAXE);
		ItemMeta basicMeta = basic.getItemMeta();
		basicMeta.setDisplayName(ChatColor.GREEN + "Standard Claim");
		List<String> lore = new ArrayList<>();
		lore.add(ChatColor.DARK_PURPLE + "Claims one block at a regular speed");
		basicMeta.setLore(lore);
		basic.setItemMeta(basicMeta);
		
		ItemStack plus = new ItemStack(Material.DIAMOND_AXE);
		ItemMeta plusMeta = plus.getItemMeta();
		plusMeta.setDisplayName(ChatColor.GREEN + "Plus Claim");
		List<String> plore = new ArrayList<>();
		plore.add(ChatColor.DARK_PURPLE + "Claims one block at an increased speed");
		plore.add(ChatColor.DARK_PURPLE + "50 Points");
		plusMeta.setLore(plore);
		plus.setItemMeta(plusMeta);
		
		ItemStack superi = new ItemStack(Material.DIAMOND_SPADE);
		ItemMeta superMeta = superi.getItemMeta();
		superMeta.setDisplayName(ChatColor.GREEN + "Super Claim");
		List<String> slore = new ArrayList<>();
		slore.add(ChatColor.DARK_PURPLE + "Claims one block at an heavily increased speed");
		slore.add(ChatColor.DARK_PURPLE + "200 Points");
		superMeta.setLore(slore);
		superi.setItemMeta(superMeta);
		
		ItemStack mega = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta megaMeta = mega.getItemMeta();
		megaMeta.setDisplayName(ChatColor.GREEN + "Mega Claim");
		List<String> mlore = new ArrayList<>();
		mlore.add(ChatColor.DARK_PURPLE + "Claims one blocks at an unbelievably increased speed");
		mlore.add(ChatColor.DARK_PURPLE + "500 Points");
		megaMeta.setLore(mlore);
		mega.setItemMeta(megaMeta);
		
		// Odd slots leave the even slots empty, and Event ignores clicks on empty slots.
		inv.setItem(1, basic);
		inv.setItem(3, plus);
		inv.setItem(5, superi);
		inv.setItem(7, mega);
	}
	
	public static void openGUI(Player p){
		p.openInventory(inv);
	}
}
