// Stand-in for this Bukkit 1.12.2 API type (not served here): only what SkySweeper calls.
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED") {
	};

	private final String name;

	protected Enchantment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
