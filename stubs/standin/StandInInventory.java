/* Stand-in server: an inventory of fixed size, for a player (36 slots) or a chest. */
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
	public final ItemStack[] items;
	private final String name;

	public StandInInventory(int size, String name) {
		items = new ItemStack[size];
		this.name = name;
	}

	public int getSize() {
		return items.length;
	}

	public String getName() {
		return name;
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/**
	 * Each item takes the first empty slot; what finds none comes back under its argument index.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			int slot = Arrays.asList(items).indexOf(null);
			if (slot < 0) {
				left.put(i, add[i]);
			} else {
				items[slot] = add[i];
			}
		}
		return left;
	}

	public void clear() {
		Arrays.fill(items, null);
	}
}
