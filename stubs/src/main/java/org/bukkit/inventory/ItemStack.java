// Stand-in for the Bukkit API: a stack of one material, with its meta and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds type, amount, its own copy of the meta, and enchantments in the order they were added.
 * Unlike Bukkit, getItemMeta never gives null here, not even for AIR.
 */
public class ItemStack {
	private final Material type;
	private int amount;
	private ItemMeta meta;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : new ItemMeta(meta);
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : new ItemMeta(meta);
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<>(enchantments);
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(Objects.requireNonNull(enchantment, "Enchantment cannot be null"), level);
	}

	public int removeEnchantment(Enchantment enchantment) {
		Integer level = enchantments.remove(enchantment);
		return level == null ? 0 : level;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.meta = meta;
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta == null ? "" : " \"" + meta.getDisplayName() + "\"") + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
