// Stand-in for this Bukkit 1.12.2 API type (not served here): only what SkySweeper calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	String getName();

	Block getBlockAt(Location location);

	void playEffect(Location location, Effect effect, int data);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
