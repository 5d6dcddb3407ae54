/*
 * Bukkit plugin entry point that drives the whole game from one timer. On enable it saves the
 * default config, stores itself in INSTANCE and sets up the scoreboard, shop GUI, economy and
 * power-up helpers. It then registers the event listener and calls Lobby.updateLobby once per
 * second. Commands are handed on to Commands.onCommand.
 */
package syvivel.skysweeper;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import syvivel.skysweeper.command.Commands;
import syvivel.skysweeper.game.Lobby;
import syvivel.skysweeper.util.ChestGUI;
import syvivel.skysweeper.util.EconomyUtil;
import syvivel.skysweeper.util.Event;
import syvivel.skysweeper.util.PowerUpUtil;
import syvivel.skysweeper.util.Scoreboard;

public class SkySweeper extends JavaPlugin {

	public static SkySweeper INSTANCE;
	
	public void onEnable(){
		saveDefaultConfig();
		INSTANCE = this;
		Scoreboard.setup();
		ChestGUI.setup();
		EconomyUtil.setup();
		PowerUpUtil.setup();
		getServer().getPluginManager().registerEvents(new Event(), this);
		// Both the delay and the period are 20 ticks, one second at the server's normal tick rate,
		// so every lobby and match countdown counts in seconds.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		    public void run() {
		    	Lobby.updateLobby();
		    }   
		}, 20L, 20L);
	}
	
	public void onDisable(){
		
	}
	
	public boolean onCommand(CommandSender sender, Command command, String name, String[] args) {
		return Commands.onCommand(sender, command, name, args);
	}
}
