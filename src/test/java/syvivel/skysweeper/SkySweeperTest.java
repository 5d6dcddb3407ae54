/*
 * Drives the SkySweeper plug-in end to end through a scripted server. Each test sends text
 * commands such as join, op, a player's slash command, break, click, hit, quit and wait, then
 * checks the text printed back. joinArena has the first name set the arena corners with the setup
 * wand before each name joins, and startMatch then waits out the countdown. Game state is read by
 * reflection from public static fields. Several tests set cells of Match.map by hand so that a
 * break is sure to be safe or deadly.
 */
package syvivel.skysweeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInInventory;
import standin.StandInItemMeta;
import standin.StandInPlayer;
import standin.StandInScoreboard;
import standin.StandInServer;

/**
 * Each test starts the stand-in server on a fresh folder; it loads the plug-in in a class loader of
 * its own, so the game's statics start fresh too. The arena spans x 10..17, z 10..15 at y 100.
 */
class SkySweeperTest {
	/**
	 * Each test gets a new empty folder, and a restart within one test reuses it, so saved config
	 * and data files carry over.
	 */
	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer(folder, new PrintStream(output, true));
		server.start();
	}

	private String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.command(line);
		}
		return output.toString();
	}

	private void joinArena(String... names) {
		// The first name is made an operator and uses the setup wand to left-click 10 100 10 and
		// right-click 17 100 15. That gives the 8 by 6 floor whose cells match Match.map[x - 10][z
		// - 10].
		run("join " + names[0], "op " + names[0], names[0] + " /skysweeper setup", names[0] + " left 10 100 10",
				names[0] + " right 17 100 15");
		for (String name : names) {
			run("join " + name, name + " /skysweeper join");
		}
	}

	private void startMatch(String... names) {
		joinArena(names);
		// 31 seconds are needed because the countdown announces 30 on its first tick and the match
		// begins on the 31st, as countdownStartsTheMatchWithEachPlayersPick checks.
		run("wait 31");
	}

	private Object field(String className, String name) throws Exception {
		// The class is loaded through the plug-in's own loader, so the value read is the running
		// game's; getField finds only public fields.
		return server.plugin.getClass().getClassLoader().loadClass("syvivel.skysweeper." + className).getField(name).get(null);
	}

	private boolean[][] map() throws Exception {
		// The map is indexed [x - 10][z - 10] and true marks a bomb: after [0][0] is set, breaking
		// 10 100 10 kills.
		return (boolean[][]) field("game.Match", "map");
	}

	private StandInPlayer player(String name) {
		return server.players.get(name);
	}

	private Block block(int x, int z) {
		return server.world.getBlockAt(x, 100, z);
	}

	private int score(String name) {
		return ((StandInScoreboard) player(name).scoreboard).objectives.get(0).scores.getOrDefault("\u00a7a" + name, 0);
	}

	@Test
	void enableWritesConfigAndDataAndSetsUpShopSidebarAndEconomy() throws Exception {
		assertTrue(new File(folder, "plugins/SkySweeper/config.yml").isFile());
		assertTrue(new File(folder, "plugins/SkySweeper/data.yml").isFile());
		assertEquals("\u00a73\u00a7lSkySweeper Shop", ((StandInInventory) field("util.ChestGUI", "inv")).getName());
		assertNotNull(field("util.Scoreboard", "objective"));
		assertSame(server.economy, field("util.EconomyUtil", "economy"));
	}

	@Test
	void lobbyJoinAndLeave() throws Exception {
		startMatch("alice", "bob");
		// With a match running, later joiners wait in the lobby: carol is told of dave's join, and
		// dave is told a match is in progress.
		run("join carol", "join dave", "carol /skysweeper join");
		String out = run("dave /skysweeper join");
		assertTrue(out.contains("[carol] dave joined SkySweeper!") && out.contains("[dave] A match is in progress"), out);
		assertTrue(run("dave /skysweeper join").contains("[dave] You are already playing SkySweeper!"));
		assertTrue(run("alice /skysweeper join").contains("[alice] You are already playing SkySweeper!"));
		assertTrue(run("dave /skysweeper leave", "carol /skysweeper leave").contains("[carol] dave left SkySweeper!"));
		assertTrue(((List<?>) field("game.Lobby", "lobbyPlayers")).isEmpty());
		assertTrue(run("dave /skysweeper leave").contains("[dave] You must be playing SkySweeper to leave it!"));
	}

	@Test
	void commandErrorsReplyWithoutUsage() {
		run("join alice");
		// The check is exact equality, so the console gets a single error line and no usage text.
		assertEquals("[console] You must be a player to do that!\n", run("/skysweeper join"));
		// No argument and two arguments both fail the count, while a single unknown argument is
		// quoted back.
		assertEquals("[alice] Incorrect number of arguments!\n[alice] Incorrect number of arguments!\n"
				+ "[alice] Unknown argument 'dance!'\n", run("alice /skysweeper", "alice /skysweeper join now", "alice /skysweeper dance"));
	}

	@Test
	void setupWandSetsCornersThatOutlastARestart() throws Exception {
		run("join alice", "join bob", "op alice");
		assertTrue(run("bob /skysweeper setup").contains("[bob] You don't have permission to do that!"));
		assertNull(player("bob").inventory.items[0]);
		run("alice /skysweeper setup", "alice left 1 50 2", "alice right 5 50 9");
		// The restart reads config.yml again from the same folder, so the corners must come back
		// as Locations in the same world with the clicked coordinates.
		server.stop();
		start();
		Location pos1 = (Location) server.plugin.getConfig().get("pos1");
		Location pos2 = (Location) server.plugin.getConfig().get("pos2");
		assertSame(server.world, pos1.getWorld());
		assertEquals(Arrays.asList(1, 50, 2, 5, 50, 9),
				Arrays.asList(pos1.getBlockX(), pos1.getBlockY(), pos1.getBlockZ(), pos2.getBlockX(), pos2.getBlockY(), pos2.getBlockZ()));
	}

	@Test
	void countdownStartsTheMatchWithEachPlayersPick() throws Exception {
		// The file is written before a second start so that it is loaded. alice has no entry and
		// keeps pick 0, while equip 1, 2 and 3 select the other three claims in order.
		Files.write(new File(folder, "plugins/SkySweeper/data.yml").toPath(),
				"bob:\n  equip: 1\ncarol:\n  equip: 2\ndave:\n  equip: 3\n".getBytes());
		start();
		joinArena("alice", "bob", "carol", "dave");
		// The countdown announces 30 on its first tick and stays silent at 29. By 30 seconds
		// elapsed the 5-second notice has come, but no 4-second notice.
		String out = run("wait 1");
		assertEquals(30, player("alice").level);
		assertTrue(out.contains("[dave] The match starts in 30 seconds!"), out);
		assertFalse(run("wait 1").contains("starts in"));
		out = run("wait 28");
		assertTrue(out.contains("[alice] The match starts in 5 seconds!") && !out.contains("starts in 4"), out);
		run("wait 1");
		String[] picks = {"Standard Claim", "Plus Claim", "Super Claim", "Mega Claim"};
		int[] efficiency = {0, 2, 5, 10};
		int i = 0;
		for (String name : Arrays.asList("alice", "bob", "carol", "dave")) {
			StandInItemMeta meta = (StandInItemMeta) player(name).inventory.items[0].getItemMeta();
			assertEquals("\u00a7b\u00a7l" + picks[i], meta.displayName);
			assertEquals(efficiency[i++], meta.enchants.values().stream().mapToInt(Integer::intValue).sum());
			assertSame(field("util.Scoreboard", "board"), player(name).scoreboard);
			Location at = player(name).location;
			assertTrue(at.getBlockY() == 101 && at.getBlockX() >= 10 && at.getBlockX() <= 17 && at.getBlockZ() >= 10 && at.getBlockZ() <= 15);
		}
	}

	@Test
	void boardColoursFollowTheBombs() throws Exception {
		startMatch("alice", "bob");
		boolean[][] map = map();
		for (int x = 0; x < 8; x++) {
			for (int z = 0; z < 6; z++) {
				// Each bomb is shown up to 2 off on each axis, so a cell's distance lies in [near, far].
				int near = 100000;
				int far = 100000;
				for (int bx = 0; bx < map.length; bx++) {
					for (int bz = 0; bz < map[0].length; bz++) {
						if (map[bx][bz]) {
							int dx = Math.abs(x - bx);
							int dz = Math.abs(z - bz);
							// Truncation keeps both bounds whole. For example, a bomb 3 off on x
							// and 0 on z gives near = hypot(1, 0) = 1 and far = (int) hypot(5, 2)
							// = 5.
							near = Math.min(near, (int) Math.hypot(Math.max(0, dx - 2), Math.max(0, dz - 2)));
							far = Math.min(far, (int) Math.hypot(dx + 2, dz + 2));
						}
					}
				}
				Block block = block(x + 10, z + 10);
				assertEquals(Material.CONCRETE, block.getType());
				int data = block.getData();
				// Data 0 claims a distance of 4 or more with no upper bound, 5 claims exactly 3, 4
				// exactly 2 and 14 at most 1; any other value claims 0.
				int shownNear = data == 0 ? 4 : data == 5 ? 3 : data == 4 ? 2 : 0;
				int shownFar = data == 0 ? 100000 : data == 14 ? 1 : shownNear;
				// The cell passes when the shown range overlaps [near, far]; for example, data 5
				// needs near <= 3 <= far.
				assertTrue(shownNear <= far && shownFar >= near, "cell " + x + "," + z + " data " + data);
			}
		}
	}

	@Test
	void breakingClaimsKillsOrLeavesTheBlock() throws Exception {
		startMatch("alice", "bob");
		map()[1][1] = false;
		map()[0][0] = true;
		// With (11, 11) made safe and (10, 10) a bomb, these are the points expected for the data
		// shown at (11, 11): 0 scores 1, 4 scores 3, 5 scores 2 and 14 scores 5.
		int points = new int[] {1, 0, 0, 0, 3, 2, 0, 0, 0, 0, 0, 0, 0, 0, 5}[block(11, 11).getData()];
		run("alice break 11 100 11");
		assertEquals(points, score("alice"));
		assertEquals(Material.DIAMOND_BLOCK, block(11, 11).getType());
		run("alice break 11 100 11");
		assertEquals(points, score("alice"));
		// Hitting the bomb is announced to the others, turns the breaker into a spectator and
		// leaves TNT in place.
		assertTrue(run("bob break 10 100 10").contains("[alice] bob hit a bomb!"));
		assertEquals(GameMode.SPECTATOR, player("bob").gameMode);
		assertEquals(Material.TNT, block(10, 10).getType());
		// A concrete block above the floor layer is simply removed when broken.
		server.world.getBlockAt(12, 101, 12).setType(Material.CONCRETE);
		run("alice break 12 101 12");
		assertEquals(Material.AIR, server.world.getBlockAt(12, 101, 12).getType());
	}

	@Test
	void lastStandingWinsAndADeadPlayerWhoLeftStaysOut() throws Exception {
		startMatch("alice", "bob", "carol");
		map()[0][0] = true;
		map()[1][0] = true;
		// carol dies and leaves, then bob dies, so alice is the only one left alive.
		run("carol break 10 100 10", "carol /skysweeper leave", "bob break 11 100 10");
		String out = run("wait 1");
		assertTrue(out.contains("[bob] title alice / won SkySweeper!") && out.contains("[alice] You won 100 points!"), out);
		assertEquals(100, server.economy.getBalance("alice"));
		// Afterwards alice and bob are back in the lobby in that order, but carol, who left while
		// dead, is not.
		assertEquals(Arrays.asList(player("alice"), player("bob")), field("game.Lobby", "lobbyPlayers"));
	}

	@Test
	void timeOutPaysTheTopScorerAndEndsTheMatchForAll() throws Exception {
		startMatch("alice", "bob");
		// Clearing these cells makes bob's break at (13, 13) safe, and alice has broken nothing
		// when the 300 seconds run out.
		map()[3][3] = false;
		map()[4][4] = false;
		run("bob break 13 100 13", "wait 300");
		assertEquals(100, server.economy.getBalance("bob"));
		assertEquals(0, server.economy.getBalance("alice"));
		// The timed-out match holds no players, and breaking the floor afterwards changes nothing.
		assertTrue(((List<?>) field("game.Match", "matchPlayers")).isEmpty());
		run("alice break 14 100 14");
		assertEquals(Material.CONCRETE, block(14, 14).getType());
	}

	@Test
	void shopChargesOnceAndRecordsTheEquip() throws Exception {
		run("join alice", "join bob", "alice /skysweeper join", "bob /skysweeper join", "alice /skysweeper shop");
		// Slot 3 is the Plus Claim; with no money the purchase is refused and data.yml stays
		// empty.
		assertTrue(run("alice click 3").contains("[alice] You don't have sufficient funds to buy that!"));
		File data = new File(folder, "plugins/SkySweeper/data.yml");
		assertEquals(0, data.length());
		server.economy.depositPlayer("alice", 60);
		assertTrue(run("alice /skysweeper shop", "alice click 3").contains("[bob] alice equipped Plus Claim!"));
		// 60 was deposited and 10 is left, so the Plus Claim cost 50, and the purchase is saved as
		// owned with equip 1.
		assertEquals(10, server.economy.getBalance("alice"));
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(data);
		assertTrue(saved.getBoolean("alice.plus") && saved.getInt("alice.equip") == 1);
		assertTrue(run("alice /skysweeper shop", "alice click 3").contains("[alice] You already equipped Plus Claim!"));
		// The expected output is exactly empty: op, setup and a click on shop slot 9 print
		// nothing.
		assertEquals("", run("op alice", "alice /skysweeper setup", "alice /skysweeper shop", "alice click 9"));
		// The Standard Claim in slot 1 costs nothing and switches equip back to 0.
		assertTrue(run("alice /skysweeper shop", "alice click 1").contains("[alice] alice equipped Standard Claim!"));
		assertEquals(10, server.economy.getBalance("alice"));
		assertEquals(0, YamlConfiguration.loadConfiguration(data).getInt("alice.equip"));
		assertEquals(Material.DIAMOND_AXE, ((StandInInventory) field("util.ChestGUI", "inv")).items[3].getType());
	}

	@Test
	void quitsLeaveTheGameAndHitsInItAreCancelled() throws Exception {
		startMatch("alice", "bob");
		run("join carol", "join dave", "carol /skysweeper join");
		// Two match players cannot hurt each other, nor can two lobby players, but a match player
		// can hit dave, who is in neither.
		assertTrue(run("alice hit bob").contains("cancelled"));
		assertTrue(run("dave hit carol").contains("cancelled"));
		assertTrue(run("alice hit dave").contains("damage dealt"));
		// Quitting counts as leaving: bob's departure is announced and he drops out of the match,
		// as carol drops out of the lobby.
		assertTrue(run("quit bob").contains("[alice] bob left SkySweeper!"));
		run("quit carol");
		assertEquals(Arrays.asList(player("alice")), field("game.Match", "matchPlayers"));
		assertTrue(((List<?>) field("game.Lobby", "lobbyPlayers")).isEmpty());
	}
}
