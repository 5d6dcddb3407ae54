/* Stand-in server: its one world, with blocks kept by coordinates (AIR where nothing was set). */
package standin;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Stores blocks by coordinates and creates each one as AIR on its first lookup; effects and sounds
 * are printed instead of played.
 */
public class StandInWorld implements World {
	private final String name;
	private final PrintStream out;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	public StandInWorld(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new StandInBlock(new Location(this, x, y, z)));
	}

	public void playEffect(Location location, Effect effect, int data) {
		out.println("[" + name + "] effect " + effect + " at " + format(location));
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		out.println("[" + name + "] sound " + sound + " at " + format(location));
	}

	static String format(Location location) {
		return location.getX() + " " + location.getY() + " " + location.getZ();
	}

	private static class StandInBlock implements Block {
		private final Location location;
		private Material type = Material.AIR;
		private byte data;

		StandInBlock(Location location) {
			this.location = location;
		}

		public Location getLocation() {
			return location.clone();
		}

		public Material getType() {
			return type;
		}

		public void setType(Material type) {
			this.type = type;
			data = 0;
		}

		public byte getData() {
			return data;
		}

		public void setData(byte data) {
			this.data = data;
		}
	}
}
