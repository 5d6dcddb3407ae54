/*
 * Stand-in for the Minecraft server, which can't be had here: it loads the plug-in that plugin.yml
 * names, runs its tasks, fires its events and takes console commands from standard input, one a
 * line (see README). It does the host's part and no more.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * Plays the server for one plug-in: start reads plugin.yml, loads the main class and enables it,
 * and command then turns each console line into a command dispatch, a fired event or a printout of
 * state. Listeners and repeating tasks are kept in lists. The wait command runs twenty ticks per
 * second, and each tick runs the tasks whose next tick has come.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler, ServicesManager {
	public final StandInWorld world;
	public final StandInEconomy economy = new StandInEconomy();
	public final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	public JavaPlugin plugin;
	private final File folder;
	private final PrintStream out;
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private Map<String, Map<String, Object>> commands;
	private long ticks;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[console] " + ChatColor.stripColor(message));
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "server"), System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.command(line);
		}
		server.stop();
	}

	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		world = new StandInWorld("world", out);
	}

	/**
	 * Loads the plug-in as a real server does, in a class loader of its own, so that each start
	 * has its statics fresh, then enables it.
	 */
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Bukkit.setServer(this);
		URL descriptor = getClass().getResource("/plugin.yml");
		Map<String, Object> yml;
		try (InputStream in = descriptor.openStream()) {
			yml = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) yml.get("commands");
		String main = (String) yml.get("main");
		String pluginPackage = main.substring(0, main.lastIndexOf('.') + 1);
		ClassLoader loader = new URLClassLoader(new URL[] {new URL(descriptor, ".")}, getClass().getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null && name.startsWith(pluginPackage)) {
					loaded = findClass(name);
				}
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
		};
		File dataFolder = new File(folder, "plugins/" + yml.get("name"));
		dataFolder.mkdirs();
		plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugin.init(this, dataFolder);
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	/**
	 * One console line. Whatever it throws is printed, and the server goes on.
	 */
	public void command(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].startsWith("/")) {
				dispatch(console, words, 0);
				return;
			}
			switch (words[0]) {
			case "join":
				players.put(words[1], new StandInPlayer(words[1], new Location(world, 0, 64, 0), out));
				out.println(words[1] + " joined the game");
				return;
			case "quit":
				fire(new PlayerQuitEvent(players.get(words[1])));
				players.remove(words[1]);
				out.println(words[1] + " left the game");
				return;
			case "op":
				players.get(words[1]).op = true;
				return;
			case "wait":
				for (int i = 0; i < 20 * Integer.parseInt(words[1]); i++) {
					tick();
				}
				return;
			case "show":
				show(players.get(words[1]));
				return;
			case "map":
				int[] n = Arrays.stream(words, 1, 6).mapToInt(Integer::parseInt).toArray();
				map(n[0], n[1], n[2], n[3], n[4]);
				return;
			}
			StandInPlayer player = players.get(words[0]);
			String action = player == null || words.length < 2 ? "" : words[1];
			if (action.startsWith("/")) {
				dispatch(player, words, 1);
			} else if (action.equals("left") || action.equals("right")) {
				fire(new PlayerInteractEvent(player, action.equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK,
						player.inventory.items[0], block(words)));
			} else if (action.equals("break")) {
				Block block = block(words);
				if (!fire(new BlockBreakEvent(block, player)).isCancelled()) {
					block.setType(Material.AIR);
				}
			} else if (action.equals("hit")) {
				boolean cancelled = fire(new EntityDamageByEntityEvent(player, players.get(words[2]))).isCancelled();
				out.println(words[0] + " hits " + words[2] + (cancelled ? ": cancelled" : ": damage dealt"));
			} else if (action.equals("click")) {
				StandInInventory top = player.open != null ? player.open : player.inventory;
				int raw = Integer.parseInt(words[2]);
				// Past the end of an open chest, the slots count on into the player's own inventory.
				StandInInventory inventory = raw < top.getSize() ? top : player.inventory;
				int slot = inventory == top ? raw : raw - top.getSize();
				if (!fire(new InventoryClickEvent(top, player, inventory.items[slot], raw)).isCancelled()) {
					inventory.items[slot] = null;
					out.println(words[0] + " takes the item out of slot " + slot);
				}
			} else {
				out.println("Unknown console command: " + line);
			}
		} catch (Exception e) {
			e.printStackTrace(out);
		}
	}

	/**
	 * A command that plugin.yml declares goes to the plug-in; when it returns false the sender gets
	 * the usage.
	 */
	private void dispatch(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		// Only names declared in plugin.yml match; aliases and the declared permission are not
		// checked, while Bukkit resolves aliases and tests the permission before calling
		// onCommand.
		Map<String, Object> declared = commands.get(label.toLowerCase());
		if (declared == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (!plugin.onCommand(sender, new Command(label.toLowerCase()) {
		}, label, Arrays.copyOfRange(words, at + 1, words.length))) {
			sender.sendMessage(String.valueOf(declared.get("usage")).replace("<command>", label));
		}
	}

	private Block block(String[] words) {
		return world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
	}

	/**
	 * Hands the event to every handler whose parameter it fits; what a handler throws is printed.
	 */
	private <E extends Event> E fire(E event) {
		// Handlers run in registration order whether or not the event is cancelled, because
		// EventHandler priority and ignoreCancelled are never read; Bukkit orders handlers by
		// priority and skips ignoreCancelled handlers for a cancelled event.
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						(e.getCause() != null ? e.getCause() : e).printStackTrace(out);
					}
				}
			}
		}
		return event;
	}

	private void tick() {
		ticks++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.next == ticks) {
				task.next += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					e.printStackTrace(out);
				}
			}
		}
	}

	private void show(StandInPlayer player) {
		out.println(player.name + ": " + player.gameMode + ", level " + player.level + ", at "
				+ StandInWorld.format(player.location) + ", balance " + economy.getBalance(player.name));
		show("item", player.inventory);
		if (player.open != null) {
			out.println("  open " + ChatColor.stripColor(player.open.getName()));
			show("open", player.open);
		}
		if (player.scoreboard instanceof StandInScoreboard) {
			for (StandInScoreboard.StandInObjective objective : ((StandInScoreboard) player.scoreboard).objectives) {
				if (objective.slot == DisplaySlot.SIDEBAR) {
					objective.scores.forEach((entry, score) -> out.println("  score " + ChatColor.stripColor(entry) + " " + score));
				}
			}
		}
	}

	private void show(String what, StandInInventory inventory) {
		for (int slot = 0; slot < inventory.items.length; slot++) {
			ItemStack item = inventory.items[slot];
			if (item != null) {
				StandInItemMeta meta = (StandInItemMeta) item.getItemMeta();
				StringBuilder line = new StringBuilder("  " + what + " " + slot + ": " + item.getType());
				if (meta.displayName != null) {
					line.append(" \"").append(ChatColor.stripColor(meta.displayName)).append('"');
				}
				for (Map.Entry<Enchantment, Integer> enchant : meta.enchants.entrySet()) {
					line.append(' ').append(enchant.getKey().getName()).append(' ').append(enchant.getValue());
				}
				out.println(line);
			}
		}
	}

	/**
	 * A layer of blocks, a row for each z: '.' air, 'T' TNT, 'D' diamond, and concrete by colour,
	 * 'w' white, 'l' lime, 'y' yellow, 'r' red ('?' any other).
	 */
	private void map(int x1, int z1, int x2, int z2, int y) {
		for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
			StringBuilder row = new StringBuilder();
			for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
				Block block = world.getBlockAt(x, y, z);
				row.append(block.getType() == Material.CONCRETE ? "w???yl????????r?".charAt(block.getData() & 15)
						: block.getType() == Material.AIR ? '.' : block.getType().name().charAt(0));
			}
			out.println(row);
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public ScoreboardManager getScoreboardManager() {
		return StandInScoreboard::new;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(runnable, ticks + delay, period));
		return tasks.size();
	}

	/**
	 * The stand-in economy is the one Economy provider, as Vault with an economy plug-in gives.
	 */
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return service == Economy.class ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
	}

	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
