/*
 * Handles /skysweeper for players with exactly one subcommand: join, shop, leave or setup. Each
 * branch that reaches a sender replies and returns true, so Bukkit's usage text is never shown for
 * this command. The check for whether a player is already playing looks at three lists: the lobby,
 * the live match players and the dead spectators.
 */
package syvivel.skysweeper.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import syvivel.skysweeper.game.Lobby;
import syvivel.skysweeper.game.Match;
import syvivel.skysweeper.util.ChestGUI;

public class Commands {

	public static boolean onCommand(CommandSender sender, Command command, String name, String[] args) {
		if(command.getName().equalsIgnoreCase("skysweeper")){
			if(sender instanceof Player){
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("join")){
						// A player in any of the three lists is refused, so one player can't be
						// added to the lobby list twice.
						if(!Lobby.lobbyPlayers.contains(sender) && !Match.matchPlayers.contains(sender) && !Match.deadPlayers.contains(sender)){
							Lobby.joinLobby((Player)sender);
						}else{
							sender.sendMessage(ChatColor.DARK_RED + "You are already playing SkySweeper!");
						}
						return true;
					}else if(args[0].equalsIgnoreCase("shop")){
						ChestGUI.openGUI((Player)sender);
						return true;
					}else if(args[0].equalsIgnoreCase("leave")){
						if(Lobby.lobbyPlayers.contains(sender)){
							Lobby.leaveLobby((Player)sender);
							return true;
						}else if(Match.matchPlayers.contains(sender)){
							Match.leaveMatch((Player)sender);
							return true;
						}else if(Match.deadPlayers.contains(sender)){
							Match.leaveMatch((Player)sender);
							return true;
						}else{
							sender.sendMessage(ChatColor.DARK_RED + "You must be playing SkySweeper to leave it!");
							return true;
						}
					}else if(args[0].equalsIgnoreCase("setup")){
						// Only holders of skysweeper.setup get the wand. It is an unbreakable
						// diamond pickaxe with a bold aqua name and a two-line green lore, added
						// to the player's inventory.
						if(sender.hasPermission("skysweeper.setup")){
							ItemStack setupWand = new ItemStack(Material.DIAMOND_PICKAXE, 1);
							ItemMeta meta = setupWand.getItemMeta();
							List<String> lore = new ArrayList<String>();
							lore.add(ChatColor.GREEN + "Used for setting");
							lore.add(ChatColor.GREEN + "up SkySweeper!");
							meta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "Setup Wand");
							meta.setLore(lore);
							meta.setUnbreakable(true);
							setupWand.setItemMeta(meta);
							((Player)sender).getInventory().addItem(setupWand);
							return true;
						}else{
							sender.sendMessage(ChatColor.DARK_RED + "You don't have permission to do that!");
							return true;
						}
					}else{
						sender.sendMessage(ChatColor.DARK_RED + "Unknown argument '" + args[0] + "!'");
						return true;
					}
				}else{
					sender.sendMessage(ChatColor.DARK_RED + "Incorrect number of arguments!");
					return true;
				}
			}else{
				sender.sendMessage(ChatColor.DARK_RED + "You must be a player to do that!");
				return true;
			}
		}
		// False is returned only when the command name is not skysweeper.
		return false;
	}
}
