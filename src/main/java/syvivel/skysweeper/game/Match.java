/*
 * Runs one round of a minesweeper-style mining game on the rectangle between the config positions
 * pos1 and pos2. resetForMatch scatters random bombs and paints concrete whose colour hints at the
 * nearest bomb. startMatch arms and places each player, and blockBreak scores or kills the
 * breaker. updateMatch, ticked by Lobby, ends the round on timeout or when at most one player is
 * alive, then sends everyone back to the lobby. The state lives in static fields that Lobby and
 * Commands also read.
 */
package syvivel.skysweeper.game;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import syvivel.skysweeper.util.Config;
import syvivel.skysweeper.util.EconomyUtil;
import syvivel.skysweeper.util.PowerUpUtil;
import syvivel.skysweeper.util.Scoreboard;

public class Match {

	public static int width;
	public static int depth;
	/**
	 * True marks a bomb, indexed by the offset in x and z from the smaller corner of pos1 and
	 * pos2.
	 */
	public static boolean[][] map;
	
	public static ArrayList<Player> matchPlayers = new ArrayList<>();
	/**
	 * Spectators stay here until the round ends, so they still count as playing and are returned
	 * to the lobby with the others.
	 */
	public static ArrayList<Player> deadPlayers = new ArrayList<>();
	
	public static boolean wasInitialized = false;
	
	public static int secondsUntilFinish = Config.getInt("matchTime");
	
	public static void resetForMatch(){
		secondsUntilFinish = Config.getInt("matchTime");
		wasInitialized = false;
		// Any exception here is swallowed, leaving the fields and the painted blocks as far as
		// they got.
		try{
			// The span plus 3. With x at 10 and 14 the width is 7 and the painting loop covers x
			// 10 to 14, so the map has two columns past the painted area.
			width = Math.max(Config.getLocation("pos1").getBlockX(),Config.getLocation("pos2").getBlockX()) - Math.min(Config.getLocation("pos1").getBlockX(),Config.getLocation("pos2").getBlockX()) + 3;
			depth = Math.max(Config.getLocation("pos1").getBlockZ(),Config.getLocation("pos2").getBlockZ()) - Math.min(Config.getLocation("pos1").getBlockZ(),Config.getLocation("pos2").getBlockZ()) + 3;
			map = new boolean[width][depth];
			ArrayList<int[]> bombs = new ArrayList<>();
			for(int y = 0; y < depth; y++){
				for(int x = 0; x < width; x++){
					// nextInt(20) equals 1 with chance 1 in 20, so about 5% of cells, the
					// unpainted margin included, hold bombs.
					if(new Random().nextInt(20) == 1){
						map[x][y] = true;
						bombs.add(new int[]{x, y});
					}else{
						map[x][y] = false;
					}
				}
			}
			for(int y = Math.min(Config.getLocation("pos1").getBlockZ(), Config.getLocation("pos2").getBlockZ()); y < (depth + Math.min(Config.getLocation("pos1").getBlockZ(), Config.getLocation("pos2").getBlockZ())) - 2; y++){
				for(int x = Math.min(Config.getLocation("pos1").getBlockX(), Config.getLocation("pos2").getBlockX()); x < (width + Math.min(Config.getLocation("pos1").getBlockX(), Config.getLocation("pos2").getBlockX())) - 2; x++){
					int ymap = y - Math.min(Config.getLocation("pos1").getBlockZ(), Config.getLocation("pos2").getBlockZ());
					int xmap = x - Math.min(Config.getLocation("pos1").getBlockX(), Config.getLocation("pos2").getBlockX());
					// Stays at 100000 when there are no bombs, which paints every block white.
					int distance = 100000;
					int bombX = 0;
					int bombY = 0;
					for(int i = 0; i < bombs.size(); i++){
						// Each bomb is shifted by -2 to +1 on each axis again for every cell, so
						// hints are fuzzy and neighbours may disagree.
						bombX = bombs.get(i)[0] + (-2 + new Random().nextInt(4));
						bombY = bombs.get(i)[1] + (-2 + new Random().nextInt(4));
						// The distance is truncated to an int. A shifted bomb 3 across and 2 down
						// gives sqrt(13), about 3.6, so 3, which is lime.
						int d = (int)Math.sqrt(Math.pow(xmap - bombX,2) + Math.pow(ymap - bombY, 2));
						if(d < distance){
							distance = d;
						}
					}
					// concrete colour hints at the distance to the nearest bomb
					byte variant = 0;
					if(distance > 3){
						variant = 0; //white
					}else if(distance > 2){
						variant = 5; //lime
					}else if(distance > 1){
						variant = 4; //yellow
					}else if(distance >= 0){
						variant = 14; //red
					}
					// Blocks go at pos1's height in pos1's world. The legacy data value set next
					// picks the concrete colour.
					Config.getLocation("pos1").getWorld().getBlockAt(new Location(Config.getLocation("pos1").getWorld(),x,Config.getLocation("pos1").getBlockY(),y)).setType(Material.CONCRETE);
					Config.getLocation("pos1").getWorld().getBlockAt(new Location(Config.getLocation("pos1").getWorld(),x,Config.getLocation("pos1").getBlockY(),y)).setData(variant);
				}
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Turns the player into a spectator two blocks up and moves them to deadPlayers, which lowers
	 * the live count that updateMatch checks.
	 */
	public static void death(Player p){
		for(Player player : matchPlayers){
			player.sendMessage(Config.getMessage("deathMessage", p));
		}
		p.getWorld().playEffect(p.getLocation(), Effect.EXPLOSION_HUGE, 1);
		p.getWorld().playSound(p.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
		p.setLevel(0);
		p.getInventory().clear();
		p.setGameMode(GameMode.SPECTATOR);
		Location l = p.getLocation();
		l.setY(l.getY() + 2);
		p.teleport(l);
		matchPlayers.remove(p);
		deadPlayers.add(p);
		Scoreboard.removeScore(p);
	}
	
	public static void blockBreak(Block b, Player p){
		if(matchPlayers.contains(p)){
			// Uses the same offset scheme as resetForMatch to look up the broken block in the map.
			int mapx = b.getLocation().getBlockX()-Math.min(Config.getLocation("pos1").getBlockX(),Config.getLocation("pos2").getBlockX());
			int mapy = b.getLocation().getBlockZ()-Math.min(Config.getLocation("pos1").getBlockZ(),Config.getLocation("pos2").getBlockZ());
			if(map[mapx][mapy]){
				death(p);
				// The bomb block is revealed as TNT.
				b.setType(Material.TNT);
			}else{
				// Only concrete pays: white 1, lime 2, yellow 3 and red 5, so blocks nearer a bomb
				// are worth more. A claimed block becomes diamond and pays nothing after that.
				if(b.getType() == Material.CONCRETE){
					if(b.getData() == 0){
						Scoreboard.upScore(p, 1);
					}
					if(b.getData() == 5){
						Scoreboard.upScore(p, 2);
					}
					if(b.getData() == 4){
						Scoreboard.upScore(p, 3);
					}
					if(b.getData() == 14){
						Scoreboard.upScore(p, 5);
					}
					p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
					b.setType(Material.DIAMOND_BLOCK);
				}
			}
		}
	}
	
	public static void updateMatch(){
		secondsUntilFinish--;
		// The leader is taken before any cleanup below empties the list.
		Player topPlayer = Scoreboard.getTop(matchPlayers);
		for(Player p : matchPlayers){
			p.setLevel(secondsUntilFinish);
		}
		if(secondsUntilFinish <= 0){
			Lobby.matchInProgress = false;
			wasInitialized = false;
			// Live players lose their score and level. Live and dead players both rejoin the lobby
			// silently, and then every lobby player, including any who joined mid-round, gets the
			// winner title.
			for(Player p : matchPlayers){
				Lobby.joinSilent(p);
				Scoreboard.removeScore(p);
				p.setLevel(0);
			}
			for(Player p : deadPlayers){
				Lobby.joinSilent(p);
			}
			for(Player p : Lobby.lobbyPlayers){
				// Title timings are 20 ticks fade in, 30 stay and 20 fade out.
				try{p.sendTitle(Config.getMessage("winMessageTop", topPlayer), Config.getMessage("winMessageBottom", topPlayer),20,30,20);}catch(Exception e){}
			}
			EconomyUtil.deposit(topPlayer, Config.getInt("winMoney"));
			matchPlayers.clear();
			return;
		}
		// The sole survivor wins. If nobody is left, get(0) throws inside each try, so no title
		// and no payout follow, and remove(0) leaves the list empty either way.
		if(matchPlayers.size() <= 1){
			Lobby.matchInProgress = false;
			wasInitialized = false;
			try{
				Lobby.joinSilent(matchPlayers.get(0));
				Scoreboard.removeScore(matchPlayers.get(0));
				matchPlayers.get(0).setLevel(0);
			}catch(Exception e){}
			for(Player p : deadPlayers){
				Lobby.joinSilent(p);
			}
			for(Player p : Lobby.lobbyPlayers){
				try{p.sendTitle(Config.getMessage("winMessageTop", matchPlayers.get(0)), Config.getMessage("winMessageBottom", matchPlayers.get(0)),20,30,20);}catch(Exception e){}
			}
			if(!matchPlayers.isEmpty()){
				EconomyUtil.deposit(matchPlayers.get(0), Config.getInt("winMoney"));
			}
			try{
				matchPlayers.remove(0);
			}catch(Exception e){};
			return;
		}
	}
	
	/**
	 * joinSilent followed by leaveSilent leaves the player in survival with an empty inventory and
	 * level 0, and in none of the lists.
	 */
	public static void leaveMatch(Player p){
		for(Player player : matchPlayers){
			player.sendMessage(Config.getMessage("leaveMessage",p));
		}
		p.setLevel(0);
		p.getInventory().clear();
		Scoreboard.hideScoreboard(p);
		matchPlayers.remove(p);
		deadPlayers.remove(p);
		Lobby.joinSilent(p);
		Lobby.leaveSilent(p);
	}
	
	public static void startMatch(ArrayList<Player> players){
		matchPlayers.clear();
		deadPlayers.clear();
		for(Player a : players){
			a.getInventory().clear();
			ItemStack claimPick = new ItemStack(Material.DIAMOND_PICKAXE, 1);
			ItemMeta meta = claimPick.getItemMeta();
			List<String> lore = new ArrayList<String>();
			lore.add(ChatColor.GREEN + "Used for claiming");
			lore.add(ChatColor.GREEN + "land in SkySweeper!");
			// The equip value stored under the player's name picks the pickaxe. 1, 2 and 3 add
			// Efficiency 2, 5 and 10, and 0 or any other value gives the Standard Claim.
			switch(PowerUpUtil.getInt(a.getName() + ".equip")){
			case 0:
				meta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "Standard Claim");
				break;
			case 1:
				meta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "Plus Claim");
				meta.addEnchant(Enchantment.DIG_SPEED, 2, true);
				break;
			case 2:
				meta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "Super Claim");
				meta.addEnchant(Enchantment.DIG_SPEED, 5, true);
				break;
			case 3:
				meta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "Mega Claim");
				meta.addEnchant(Enchantment.DIG_SPEED, 10, true);
				break;
			default: 
				meta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "Standard Claim");
				break;
			}
			meta.setLore(lore);
			meta.setUnbreakable(true);
			claimPick.setItemMeta(meta);
			a.getInventory().addItem(claimPick);
			a.setLevel(0);
			Scoreboard.showScoreboard(a);
			// nextInt(depth - 2) gives 0 to span, so the spawn lands within the painted board, one
			// block above it.
			int y = Math.min(Config.getLocation("pos1").getBlockZ(), Config.getLocation("pos2").getBlockZ()) + new Random().nextInt(depth - 2);
			int x = Math.min(Config.getLocation("pos1").getBlockX(), Config.getLocation("pos2").getBlockX()) + new Random().nextInt(width - 2);
			Location l = new Location(Config.getLocation("pos1").getWorld(),x,Config.getLocation("pos1").getY() + 1,y);
			a.teleport(l);
			matchPlayers.add(a);
		}
		// Tells Lobby to call updateMatch instead of starting the match again on the next tick.
		wasInitialized = true;
	}
}
