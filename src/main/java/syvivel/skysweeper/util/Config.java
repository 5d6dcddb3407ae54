/*
 * Reads text, numbers and locations from the plugin's main config through SkySweeper.INSTANCE.
 * Message getters turn '&' color codes into chat colors and fill the {PLAYERNAME}, {SECONDS} and
 * {EQUIP} placeholders. Locations are written back and saved at once.
 */
package syvivel.skysweeper.util;

import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import syvivel.skysweeper.SkySweeper;

public class Config
{
	public static String getMessage(String path, Player p)
	{
		// Pattern.quote is needed because replaceAll takes a regular expression, and "{" would
		// otherwise be read as a quantifier.
		return ChatColor.translateAlternateColorCodes('&', SkySweeper.INSTANCE.getConfig().getString(path)).replaceAll(
				Pattern.quote("{PLAYERNAME}"), p.getName());
	}
	
	public static String getMessage(String path, int seconds)
	{
		return ChatColor.translateAlternateColorCodes('&', SkySweeper.INSTANCE.getConfig().getString(path)).replaceAll(
				Pattern.quote("{SECONDS}"), ""+seconds);
	}
	
	public static String getMessage(String path, Player p, String equip) {
		return ChatColor.translateAlternateColorCodes('&', SkySweeper.INSTANCE.getConfig().getString(path)).replaceAll(
				Pattern.quote("{PLAYERNAME}"), p.getName()).replaceAll(Pattern.quote("{EQUIP}"), equip);
	}

	public static String getMessage(String path)
	{
		return ChatColor.translateAlternateColorCodes('&', SkySweeper.INSTANCE.getConfig().getString(path));
	}

	public static int getInt(String path)
	{
		return SkySweeper.INSTANCE.getConfig().getInt(path);
	}
	
	public static Location getLocation(String path) {
		// A missing path gives null. Callers such as Event.isInPlane then fail on the first
		// coordinate read and catch the exception.
		return (Location) SkySweeper.INSTANCE.getConfig().get(path);
	}
	
	public static void setLocation(String path, Location location) {
		SkySweeper.INSTANCE.getConfig().set(path, location);
		// Each call writes the whole config file to disk.
		SkySweeper.INSTANCE.saveConfig();
	}
}
