// Stand-in for this Bukkit 1.12.2 API type (not served here): only what SkySweeper calls.
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_BASS, ENTITY_GENERIC_EXPLODE, ENTITY_EXPERIENCE_ORB_PICKUP
}
