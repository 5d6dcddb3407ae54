/*
 * Keeps the players waiting for a round and runs the once-per-second state machine. While no match
 * is in progress, updateLobby regenerates the board on every tick. With two or more players it
 * also counts secondsUntilMatch down on their XP level bar. At zero it sets matchInProgress. The
 * next tick hands the lobby list to Match.startMatch, and later ticks call Match.updateMatch until
 * the match clears the flag again.
 */
package syvivel.skysweeper.game;

import java.util.ArrayList;

import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import syvivel.skysweeper.util.Config;

public class Lobby {
	
	public static ArrayList<Player> lobbyPlayers = new ArrayList<>();
	
	/**
	 * Read from lobbyTime once, at class load. It is reset only when it runs out, so a countdown
	 * that stops because players left picks up where it stopped.
	 */
	private static int secondsUntilMatch = Config.getInt("lobbyTime");
	public static boolean matchInProgress = false;
	
	public static void resetLobby(Player[] players){
		matchInProgress = false;
	}
	
	public static void joinLobby(Player p){
		lobbyPlayers.add(p);
		p.setGameMode(GameMode.SURVIVAL);
		p.setLevel(secondsUntilMatch);
		for(Player player : lobbyPlayers){
			player.sendMessage(Config.getMessage("joinMessage",p));
		}
		if(matchInProgress){
			p.sendMessage(Config.getMessage("inProgressMessage"));
		}
		p.getInventory().clear();
	}
	
	/**
	 * Used to move players back after a round with no announcement and no level change.
	 */
	public static void joinSilent(Player p){
		lobbyPlayers.add(p);
		p.setGameMode(GameMode.SURVIVAL);
		p.getInventory().clear();
	}
	
	public static void leaveLobby(Player p){
		for(Player player : lobbyPlayers){
			player.sendMessage(Config.getMessage("leaveMessage",p));
		}
		p.setLevel(0);
		lobbyPlayers.remove(p);
	}
	
	public static void leaveSilent(Player p){
		p.setLevel(0);
		lobbyPlayers.remove(p);
	}

	public static void updateLobby(){
		if(!matchInProgress){
			Match.resetForMatch();
			if(lobbyPlayers.size() > 1){
				for(Player p : lobbyPlayers){
					p.setLevel(secondsUntilMatch);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
				}
				// With lobbyTime 30 the bar shows 30 down to 1, and chat messages go out at 30,
				// 25, 20, 15, 10 and 5. After 1 the value drops to 0 and the match starts.
				if(secondsUntilMatch % 5 == 0){
					for(Player p : lobbyPlayers){
						p.sendMessage(Config.getMessage("timeMessage",secondsUntilMatch));
					}
				}
				secondsUntilMatch--;
				if(secondsUntilMatch <= 0){
					secondsUntilMatch = Config.getInt("lobbyTime");
					matchInProgress = true;
					// Generates a new board at the moment the match is flagged, so players start
					// on a layout they haven't watched.
					Match.resetForMatch();
				}
			}
		}else{
			if(!Match.wasInitialized){
				Match.startMatch(lobbyPlayers);
				// startMatch loops over this same list, so it is cleared only afterwards.
				lobbyPlayers.clear();
			}else{
				Match.updateMatch();
			}
		}
	}
}
