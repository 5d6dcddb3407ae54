/*
 * Keeps per-player shop state in data.yml in the plugin data folder, under keys like
 * "<name>.plus", "<name>.super", "<name>.mega" and "<name>.equip". setup must run before any
 * getter or setter. Missing keys read as false or 0. Each setter saves the whole file at once, and
 * IOException is swallowed, so the in-memory value changes even when the disk write fails.
 */
package syvivel.skysweeper.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import syvivel.skysweeper.SkySweeper;

public class PowerUpUtil {
	public static File powerupFile;
	public static FileConfiguration powerupConfig;
	
	public static void setup() {
		//If file doesn't exist create them
		powerupFile = new File(SkySweeper.INSTANCE.getDataFolder(), "data.yml");
		if (!powerupFile.exists()) {
			try {
				// If creation fails, the exception is ignored and loading still runs.
				powerupFile.createNewFile();
			} catch (IOException e) {}
		}

		//Load
		powerupConfig = YamlConfiguration.loadConfiguration(powerupFile);
	}
	
	public static boolean getBool(String path) {
		return powerupConfig.getBoolean(path);
	}
	
	public static void setBoolean(String path, boolean bool) {
		powerupConfig.set(path, bool);
		try {
			powerupConfig.save(powerupFile);
		} catch (IOException e) {}
	}
	
	public static int getInt(String path) {
		return powerupConfig.getInt(path);
	}
	
	public static void setInt(String path, int value) {
		powerupConfig.set(path, value);
		try {
			powerupConfig.save(powerupFile);
		} catch (IOException e) {}
	}
}
