// Stand-in for this Bukkit 1.12.2 API type (not served here): only what SkySweeper calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);
}
