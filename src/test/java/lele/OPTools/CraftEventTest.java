package lele.OPTools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The stand-in grid fires PrepareItemCraftEvent and CraftItemEvent at CraftEvent. */
class CraftEventTest extends ServerTest {
	/**
	 * JUnit 5 creates a new test instance for each test method by default, so every test starts
	 * with a fresh player who has no permissions and an empty cursor.
	 */
	final Player player = new Player("Steve");

	@BeforeEach
	void enable() throws Exception {
		// Each test enables a new plug-in in its own empty temp folder, so the recipes come from a
		// freshly written config.yml.
		start();
	}

	/**
	 * Takes nine "ITEM,AMOUNT" strings in row order, with slot 1 at the top left. For example,
	 * "EMERALD,3" gives 3 emeralds. "AIR" needs no amount, since only item[0] is read for it, and
	 * it leaves the slot null.
	 */
	static ItemStack[] grid(String... slots) {
		ItemStack[] grid = new ItemStack[9];
		for (int i = 0; i < 9; i++) {
			String[] item = slots[i].split(",");
			grid[i] = item[0].equals("AIR") ? null : new ItemStack(Material.valueOf(item[0]), Integer.parseInt(item[1]));
		}
		return grid;
	}

	/** The one rolled enchantment, checked against the tier-1 list "name,1-2". */
	static void assertRolled(ItemStack result, Material type, String... names) {
		assertEquals(type, result.getType());
		Map<Enchantment, Integer> enchantments = result.getEnchantments();
		// Exactly one enchantment must be present, so a result with none or with two fails.
		assertEquals(1, enchantments.size());
		Map.Entry<Enchantment, Integer> rolled = enchantments.entrySet().iterator().next();
		assertTrue(java.util.List.of(names).contains(rolled.getKey().toString()), rolled.toString());
		assertTrue(rolled.getValue() >= 1 && rolled.getValue() <= 2, rolled.toString());
	}

	@Test
	void pickaxeSwordAndBootsShowTheirRolls() {
		// The roll is random, so 60 rounds give a roll outside the listed names or outside levels
		// 1 to 2 many chances to show up.
		for (int i = 0; i < 60; i++) {
			server.craft(player, grid("EMERALD,3", "EMERALD,3", "EMERALD,3", "AIR", "DIAMOND,1", "AIR", "AIR", "DIAMOND,1", "AIR"));
			assertRolled(player.getCrafting().getResult(), Material.IRON_PICKAXE, "minecraft:efficiency", "minecraft:unbreaking", "minecraft:fortune");
			server.craft(player, grid("AIR", "EMERALD,3", "AIR", "AIR", "EMERALD,3", "AIR", "AIR", "DIAMOND,1", "AIR"));
			assertRolled(player.getCrafting().getResult(), Material.IRON_SWORD, "minecraft:sharpness", "minecraft:unbreaking", "minecraft:looting");
			server.craft(player, grid("EMERALD,3", "AIR", "EMERALD,3", "EMERALD,3", "AIR", "EMERALD,3", "AIR", "AIR", "AIR"));
			assertRolled(player.getCrafting().getResult(), Material.IRON_BOOTS, "minecraft:protection", "minecraft:unbreaking", "minecraft:thorns");
		}
	}

	@Test
	void oneSlotShortShowsNothing() {
		// Slot 2 holds 2 emeralds, one short of the 3 the pickaxe needs, so no recipe matches and
		// the result is null.
		server.craft(player, grid("EMERALD,3", "EMERALD,2", "EMERALD,3", "AIR", "DIAMOND,1", "AIR", "AIR", "DIAMOND,1", "AIR"));
		assertNull(player.getCrafting().getResult());
	}

	@Test
	void takingRemovesTheRecipeAmountsAndKeepsTheRest() {
		server.craft(player, grid("EMERALD,4", "EMERALD,3", "EMERALD,5", "AIR", "DIAMOND,2", "AIR", "AIR", "DIAMOND,1", "AIR"));
		server.take(player);
		assertEquals(Material.IRON_PICKAXE, player.getItemOnCursor().getType());
		// The expected counts are the start counts minus the recipe amounts of 3 emeralds or 1
		// diamond per slot: 4 to 1, 3 to 0, 5 to 2, 2 to 1 and 1 to 0.
		int[] left = {1, 0, 2, 0, 1, 0, 0, 0, 0};
		for (int i = 0; i < 9; i++) {
			// Grid slots are 1 to 9 and the array is 0-based. getItem gives null for a slot that
			// has been emptied, which counts as 0.
			ItemStack item = player.getCrafting().getItem(i + 1);
			assertEquals(left[i], item == null ? 0 : item.getAmount(), "slot " + (i + 1));
		}
	}

	@Test
	void fullCursorCancelsAndTakesNothing() {
		// A diamond already on the cursor is expected to make the handler cancel the craft.
		player.setItemOnCursor(new ItemStack(Material.DIAMOND));
		server.craft(player, grid("EMERALD,4", "EMERALD,3", "EMERALD,5", "AIR", "DIAMOND,2", "AIR", "AIR", "DIAMOND,1", "AIR"));
		server.take(player);
		assertEquals(Material.DIAMOND, player.getItemOnCursor().getType());
		assertEquals(4, player.getCrafting().getItem(1).getAmount());
		assertEquals(Material.IRON_PICKAXE, player.getCrafting().getResult().getType());
	}
}
