// Stand-in for this Bukkit 1.12.2 API type (not served here): only what SkySweeper calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
	Location getLocation();

	Material getType();

	void setType(Material type);

	byte getData();

	void setData(byte data);
}
