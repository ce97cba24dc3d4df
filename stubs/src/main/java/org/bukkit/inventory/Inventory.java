// Stand-in for the Bukkit API: numbered slots; an empty slot, AIR or none left, gives null.
package org.bukkit.inventory;

import java.util.Arrays;
import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	public ItemStack getItem(int index) {
		ItemStack item = slots[index];
		return item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	@Override
	public String toString() {
		ItemStack[] items = new ItemStack[slots.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = getItem(i);
		}
		return Arrays.toString(items);
	}
}
