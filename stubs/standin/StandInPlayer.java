/* Stand-in server: a player. What reaches them prints one line, naming them, colour codes stripped. */
package standin;

import java.io.PrintStream;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Keeps a player's state in public fields; messages, sounds and titles are printed as lines, not
 * sent to a client.
 */
public class StandInPlayer implements Player {
	public final String name;
	public final StandInInventory inventory = new StandInInventory(36, "Inventory");
	public boolean op;
	public GameMode gameMode = GameMode.SURVIVAL;
	public int level;
	public Location location;
	public StandInInventory open;
	public Scoreboard scoreboard;
	private final PrintStream out;

	public StandInPlayer(String name, Location location, PrintStream out) {
		this.name = name;
		this.location = location;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		print(message);
	}

	/**
	 * Every permission follows op alone, unlike Bukkit, which checks each permission's grants and
	 * its default.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory inventory) {
		open = (StandInInventory) inventory;
		return new InventoryView() {
		};
	}

	public void closeInventory() {
		open = null;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		print("sound " + sound);
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		print("title " + title + " / " + subtitle);
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	private void print(String line) {
		out.println("[" + name + "] " + ChatColor.stripColor(line));
	}
}
