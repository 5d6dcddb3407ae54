/*
 * Listens to world events and routes them into the game. Block breaks on the configured layer go
 * to Match and are cancelled. Quitting players are taken out of the lobby and match.
 * Player-on-player damage is blocked for lobby and match players. Shop clicks buy or equip claim
 * types stored through PowerUpUtil. A named wand writes the layer's corners pos1 and pos2 to the
 * config. Equip codes 0, 1, 2 and 3 stand for Standard, Plus, Super and Mega.
 */
package syvivel.skysweeper.util;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import syvivel.skysweeper.game.Lobby;
import syvivel.skysweeper.game.Match;

public class Event implements Listener
{
	@EventHandler
	public void onBlockBreak(BlockBreakEvent evt)
	{
		// Cancelling stops the normal break, so Match alone decides what happens to the block.
		if (isInPlane(evt.getBlock().getLocation())) {
			Match.blockBreak(evt.getBlock(), evt.getPlayer());
			evt.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent evt)
	{
		// The checks are separate, so a player who is in more than one list is removed from each.
		// Dead players also go through leaveMatch.
		if (Lobby.lobbyPlayers.contains(evt.getPlayer()))
		{
			Lobby.leaveLobby(evt.getPlayer());
		}
		if (Match.matchPlayers.contains(evt.getPlayer()))
		{
			Match.leaveMatch(evt.getPlayer());
		}
		if (Match.deadPlayers.contains(evt.getPlayer()))
		{
			Match.leaveMatch(evt.getPlayer());
		}

	}

	@EventHandler
	public void onPlayerHit(EntityDamageByEntityEvent evt)
	{
		if (evt.getDamager() instanceof Player && evt.getEntity() instanceof Player)
		{
			if (Match.matchPlayers.contains(evt.getEntity()))
			{
				evt.setCancelled(true);
			}
			if (Lobby.lobbyPlayers.contains(evt.getEntity()))
			{
				evt.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent evt) {
		// The shop is found by its title, not by the ChestGUI instance, so any inventory with the
		// same plain title is treated as the shop.
		if (ChatColor.stripColor(evt.getInventory().getName()).equalsIgnoreCase("SkySweeper Shop")) {
			Player p = (Player) evt.getWhoClicked();
			// Cancelling first keeps items from being taken, even on the early returns below.
			evt.setCancelled(true);
			// Clicks on empty slots, air, items without meta or the player's own inventory below
			// the shop return here. The click stays cancelled and the shop stays open.
			if(evt.getCurrentItem() == null) {
	            return;
	        }
			if(evt.getRawSlot() >= evt.getInventory().getSize()) {
	            return;
	        }
			if(evt.getCurrentItem().getType() == Material.AIR) {
	            return;
	        }
			if(!evt.getCurrentItem().hasItemMeta()) {
	            return;
	        }
			// The item type is still read from the event after the close.
			p.closeInventory();
			if (evt.getCurrentItem().getType() == Material.DIAMOND_PICKAXE) {
				// The equipped code is stored as "<name>.equip". A missing key reads as 0, so a
				// new player is told Standard is already equipped.
				if (PowerUpUtil.getInt(p.getName() + ".equip") != 0) {
					// The announcement reaches only the lobby or match the player is in. A player
					// in neither still gets the change saved, with no message.
					if (Lobby.lobbyPlayers.contains(p)) {
						for(Player pl : Lobby.lobbyPlayers) {
							pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Standard Claim"));
						}
					}
					if (Match.matchPlayers.contains(p)) {
						for(Player pl : Match.matchPlayers) {
							pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Standard Claim"));
						}
					}
					PowerUpUtil.setInt(p.getName() + ".equip", 0);
				} else {
					p.sendMessage(ChatColor.GOLD + "You already equipped " + ChatColor.GREEN + "Standard Claim!");
				}
			}
			if (evt.getCurrentItem().getType() == Material.DIAMOND_AXE) {
				// The ".plus" flag records a one-time purchase. The first click withdraws 50 and
				// equips; later clicks re-equip for free. If the withdraw fails, nothing is stored
				// and only the funds message is sent.
				if (!PowerUpUtil.getBool(p.getName() + ".plus")) {
					if (EconomyUtil.withdraw(p, 50)) {
						if (Lobby.lobbyPlayers.contains(p)) {
							for(Player pl : Lobby.lobbyPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Plus Claim"));
							}
						}
						if (Match.matchPlayers.contains(p)) {
							for(Player pl : Match.matchPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Plus Claim"));
							}
						}
						PowerUpUtil.setBoolean(p.getName() + ".plus", true);
						PowerUpUtil.setInt(p.getName() + ".equip", 1);
					}
				} else {
					// For example, an owner whose equip is 1 gets "already equipped" with no
					// charge, while equip 3 is switched to 1.
					if (PowerUpUtil.getInt(p.getName() + ".equip") != 1) {
						if (Lobby.lobbyPlayers.contains(p)) {
							for(Player pl : Lobby.lobbyPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Plus Claim"));
							}
						}
						if (Match.matchPlayers.contains(p)) {
							for(Player pl : Match.matchPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Plus Claim"));
							}
						}
						PowerUpUtil.setInt(p.getName() + ".equip", 1);
					} else {
						p.sendMessage(ChatColor.GOLD + "You already equipped " + ChatColor.GREEN + "Plus Claim!");
					}
				}
			}
			if (evt.getCurrentItem().getType() == Material.DIAMOND_SPADE) {
				if (!PowerUpUtil.getBool(p.getName() + ".super")) {
					// Same buy-once pattern as Plus, at 200. Here the ownership flag is written
					// before the announcement.
					if (EconomyUtil.withdraw(p, 200)) {
						PowerUpUtil.setBoolean(p.getName() + ".super", true);
						if (Lobby.lobbyPlayers.contains(p)) {
							for(Player pl : Lobby.lobbyPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Super Claim"));
							}
						}
						if (Match.matchPlayers.contains(p)) {
							for(Player pl : Match.matchPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Super Claim"));
							}
						}
						PowerUpUtil.setInt(p.getName() + ".equip", 2);
					}
				} else {
					if (PowerUpUtil.getInt(p.getName() + ".equip") != 2) {
						if (Lobby.lobbyPlayers.contains(p)) {
							for(Player pl : Lobby.lobbyPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Super Claim"));
							}
						}
						if (Match.matchPlayers.contains(p)) {
							for(Player pl : Match.matchPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Super Claim"));
							}
						}
						PowerUpUtil.setInt(p.getName() + ".equip", 2);
					} else {
						p.sendMessage(ChatColor.GOLD + "You already equipped " + ChatColor.GREEN + "Super Claim!");
					}
				}
			}
			if (evt.getCurrentItem().getType() == Material.DIAMOND_SWORD) {
				if (!PowerUpUtil.getBool(p.getName() + ".mega")) {
					// Same buy-once pattern, at 500, with equip code 3.
					if (EconomyUtil.withdraw(p, 500)) {
						PowerUpUtil.setBoolean(p.getName() + ".mega", true);
						if (Lobby.lobbyPlayers.contains(p)) {
							for(Player pl : Lobby.lobbyPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Mega Claim"));
							}
						}
						if (Match.matchPlayers.contains(p)) {
							for(Player pl : Match.matchPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Mega Claim"));
							}
						}
						PowerUpUtil.setInt(p.getName() + ".equip", 3);
					}
				} else {
					if (PowerUpUtil.getInt(p.getName() + ".equip") != 3) {
						if (Lobby.lobbyPlayers.contains(p)) {
							for(Player pl : Lobby.lobbyPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Mega Claim"));
							}
						}
						if (Match.matchPlayers.contains(p)) {
							for(Player pl : Match.matchPlayers) {
								pl.sendMessage(Config.getMessage("equipMessage", p, ChatColor.GREEN + "Mega Claim"));
							}
						}
						PowerUpUtil.setInt(p.getName() + ".equip", 3);
					} else {
						p.sendMessage(ChatColor.GOLD + "You already equipped " + ChatColor.GREEN + "Mega Claim!");
					}
				}
			}
		}
	}
	
	/**
	 * Inside means inclusive X and Z bounds of the rectangle spanned by pos1 and pos2, at exactly
	 * pos1's Y; pos2's Y is ignored. With pos1 (10,64,-5) and pos2 (0,70,5), block (3,64,0) is
	 * inside and (3,65,0) is not. Before both positions are set, the null location throws, the
	 * exception is caught and false is returned, so breaks stay normal.
	 */
	private boolean isInPlane(Location l) {
		try {
			if ((l.getBlockX() < Math.min(Config.getLocation("pos1").getBlockX(), Config.getLocation("pos2").getBlockX())) || (l.getBlockX() > Math.max(Config.getLocation("pos1").getBlockX(), Config.getLocation("pos2").getBlockX())) || (l.getBlockZ() < Math.min(Config.getLocation("pos1").getBlockZ(), Config.getLocation("pos2").getBlockZ())) || (l.getBlockZ() > Math.max(Config.getLocation("pos1").getBlockZ(), Config.getLocation("pos2").getBlockZ())) || (l.getBlockY() != Config.getLocation("pos1").getBlockY())) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e){
			return false;
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent evt) {
		// An empty hand, an item without meta or no display name all throw here. They are ignored
		// so ordinary interactions pass through.
		try {
			// The wand is recognized only by this exact colored display name.
			if (evt.getItem().getItemMeta().getDisplayName().equals(ChatColor.AQUA + "" + ChatColor.BOLD + "Setup Wand")) {
				if (evt.getAction() == Action.LEFT_CLICK_BLOCK) {
					// Left click sets pos1, whose Y chooses the layer; right click sets pos2. Each
					// click saves the config straight away.
					Config.setLocation("pos1", evt.getClickedBlock().getLocation());
					evt.getPlayer().sendMessage(ChatColor.GOLD + "Set position 1 for SkySweeper!");
					evt.setCancelled(true);
				}
				if (evt.getAction() == Action.RIGHT_CLICK_BLOCK) {
					Config.setLocation("pos2", evt.getClickedBlock().getLocation());
					evt.getPlayer().sendMessage(ChatColor.GOLD + "Set position 2 for SkySweeper!");
					evt.setCancelled(true);
				}
			}
		} catch (Exception e) {
			//do nothing
		}
	}
}
