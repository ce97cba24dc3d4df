// Stand-in for the Bukkit API: Minecraft's enchantments, found by their minecraft: keys.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public final class Enchantment {
	private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();
	private final NamespacedKey key;

	static {
		for (String key : ("protection fire_protection feather_falling blast_protection projectile_protection respiration"
				+ " aqua_affinity thorns depth_strider frost_walker binding_curse soul_speed swift_sneak sharpness smite"
				+ " bane_of_arthropods knockback fire_aspect looting sweeping efficiency silk_touch unbreaking fortune power"
				+ " punch flame infinity luck_of_the_sea lure loyalty impaling riptide channeling multishot quick_charge"
				+ " piercing mending vanishing_curse").split(" ")) {
			BY_KEY.put(NamespacedKey.minecraft(key), new Enchantment(NamespacedKey.minecraft(key)));
		}
	}

	public static final Enchantment PROTECTION_ENVIRONMENTAL = getByKey(NamespacedKey.minecraft("protection"));

	private Enchantment(NamespacedKey key) {
		this.key = key;
	}

	public static Enchantment getByKey(NamespacedKey key) {
		return BY_KEY.get(key);
	}

	/**
	 * This stub's toString gives the bare key, such as minecraft:efficiency. Bukkit's own
	 * Enchantment.toString does not return just the key.
	 */
	@Override
	public String toString() {
		return key.toString();
	}
}
