// Stand-in for this Bukkit 1.12.2 API type (not served here): only what SkySweeper calls.
package org.bukkit;

public enum Material {
	AIR, CONCRETE, TNT, DIAMOND_BLOCK, DIAMOND_PICKAXE, DIAMOND_AXE, DIAMOND_SPADE, DIAMOND_SWORD
}
