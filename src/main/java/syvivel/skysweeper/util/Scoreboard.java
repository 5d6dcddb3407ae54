/*
 * Holds one shared sidebar scoreboard with the dummy objective "skysweeper". Scores are keyed by
 * the player's name with a green color prefix, so upScore, removeScore and getTop must build the
 * entry the same way. showScoreboard attaches the shared board, and hideScoreboard swaps in a
 * fresh empty one. setup must run first.
 */
package syvivel.skysweeper.util;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.ScoreboardManager;

public class Scoreboard {
	public static ScoreboardManager manager;
	public static org.bukkit.scoreboard.Scoreboard board;
	public static Objective objective;
	
	public static void setup() {
		manager = Bukkit.getScoreboardManager();
		board = manager.getNewScoreboard();

		objective = board.registerNewObjective("skysweeper", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "SkySweeper");
	}
	
	/**
	 * Returns the highest scorer, and on a tie the one earlier in the list. For scores 3, 7, 7 it
	 * returns the second player. An empty list gives null.
	 */
	public static Player getTop(ArrayList<Player> players) {
		int topScore = Integer.MIN_VALUE;
		Player topPlayer = null;
		for (Player p : players) {
			Score score = objective.getScore(ChatColor.GREEN + p.getName());
			// The null check makes the first player the starting best whatever their score.
			if (topPlayer == null || score.getScore() > topScore) {
				topPlayer = p;
				topScore = score.getScore();
			}
			
		}
		return topPlayer;
	}
	
	public static void showScoreboard(Player player) {
		player.setScoreboard(board);
	}
	
	public static void hideScoreboard(Player player) {
		player.setScoreboard(manager.getNewScoreboard());
	}
	
	@SuppressWarnings("deprecation")
	public static void upScore(Player player, int amount) {
		Score score = objective.getScore(ChatColor.GREEN + player.getName());
		// The amount is added to the current value, so a negative amount lowers it.
		score.setScore(score.getScore() + amount);
	}
	
	@SuppressWarnings("deprecation")
	public static void removeScore(Player player) {
		// Clears this player's entry from every objective on the shared board.
		board.resetScores(ChatColor.GREEN + player.getName());
	}
}
