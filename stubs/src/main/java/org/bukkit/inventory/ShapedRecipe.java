// Stand-in for the Bukkit API: a 3x3 shape of ingredient letters; AIR stands for an empty slot.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe, Keyed {
	private final NamespacedKey key;
	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<>();
	private String[] shape = {};

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... rows) {
		shape = rows;
		return this;
	}

	public ShapedRecipe setIngredient(char letter, Material material) {
		ingredients.put(letter, material);
		return this;
	}

	// Whether each grid slot holds the type that its letter asks for; amounts play no part
	public boolean matches(CraftingInventory inv) {
		for (int i = 0; i < 9; i++) {
			String row = i / 3 < shape.length ? shape[i / 3] : "";
			Material wanted = i % 3 < row.length() ? ingredients.getOrDefault(row.charAt(i % 3), Material.AIR) : Material.AIR;
			ItemStack item = inv.getItem(i + 1);
			if ((item == null ? Material.AIR : item.getType()) != wanted) {
				return false;
			}
		}
		return true;
	}

	@Override
	public NamespacedKey getKey() {
		return key;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}
}
