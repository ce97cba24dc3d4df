package lele.OPTools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

/** Start, stop, the /optools command and recipe registration. */
class MainTest extends ServerTest {

	@Test
	void startWritesConfigAndRegistersRecipesThenStopRemovesOnlyItsOwn() throws Exception {
		start();
		// console() strips the § colour codes, so messages are matched as plain text.
		assertTrue(console().contains("Enabled. Version: 1.0"));
		assertTrue(console().contains("By lele"));
		assertTrue(console().contains("https://video.example/lele"));
		assertTrue(console().contains("Succesfully registered recipe for: boots tier 2"));
		FileConfiguration written = FileConfiguration.load(configFile());
		assertEquals("&f[&bOPTools&f]", written.getString("config.prefix"));
		int entries = 0;
		// For each listed type this probes tier 1, 2 and so on until a tier is absent. The written
		// defaults must hold 18 tiers, one recipe each.
		for (String type : written.getStringList("config.types")) {
			for (int tier = 1; written.contains("config.items." + type + ".tier " + tier); tier++) {
				entries++;
			}
		}
		assertEquals(18, entries);
		assertEquals(18, recipeKeys().size());
		// The namespace is the plug-in name in lower case, as the NamespacedKey(JavaPlugin, key)
		// constructor builds it.
		assertTrue(recipeKeys().contains("mpoptools:pickaxes1"));

		// A recipe outside the plug-in's namespace, added so the disable step can show that it
		// survives.
		Bukkit.addRecipe(new ShapedRecipe(NamespacedKey.minecraft("other"), new ItemStack(Material.DIAMOND)));
		server.disable();
		assertTrue(console().contains("Disabled. Version: 1.0"));
		assertEquals(List.of("minecraft:other"), recipeKeys());
	}

	@Test
	void helpVersionAndUnknownCommand() throws Exception {
		start();
		Player player = new Player("Steve");
		server.dispatchCommand(player, "OPTOOLS");
		server.dispatchCommand(player, "optools help");
		// Splitting gives 2 parts only if "/OPTOOLS reload" occurs exactly once. The help text is
		// expected to echo the label as it was typed, and the bare label OPTOOLS is expected to
		// give help too.
		assertEquals(2, text(player).split("/OPTOOLS reload").length);
		assertTrue(text(player).contains("/optools version"));
		server.dispatchCommand(player, "optools foo");
		assertTrue(text(player).endsWith("[OPTools] Unknown command, use /optools help"));
		server.dispatchCommand(server.getConsoleSender(), "optools version");
		assertTrue(console().endsWith("[OPTools] Version: 1.0"));
	}

	@Test
	void playersWithoutPermissionAreRefused() throws Exception {
		start();
		Player player = new Player("Steve");
		server.dispatchCommand(player, "optools version");
		server.dispatchCommand(player, "optools reload");
		// Steve was created with no permissions, so both sub-commands are refused.
		assertEquals("[OPTools] You do not have permission to use this command\n"
				+ "[OPTools] You do not have permission to use this command", text(player));
		// Holding both permissions lets the same two commands succeed.
		Player op = new Player("Alex", "optools.version", "optools.reload");
		server.dispatchCommand(op, "optools version");
		server.dispatchCommand(op, "optools reload");
		assertEquals("[OPTools] Version: 1.0\n[OPTools] Files reloaded", text(op));
	}

	@Test
	void reloadReadsTheEditedRecipe() throws Exception {
		start();
		// String.replace rewrites every occurrence in the file, not only the first one.
		reloadWith("A: EMERALD,3", "A: DIAMOND,1");
		assertTrue(console().endsWith("Files reloaded"));
		assertFalse(console().contains("ERROR"));
		assertEquals(18, recipeKeys().size());
		Player player = new Player("Steve");
		server.craft(player, new ItemStack(Material.DIAMOND), new ItemStack(Material.EMERALD, 3), new ItemStack(Material.EMERALD, 3),
				null, new ItemStack(Material.DIAMOND), null, null, new ItemStack(Material.DIAMOND), null);
		assertEquals(Material.IRON_PICKAXE, player.getCrafting().getResult().getType());
	}

	@Test
	void badTierReportsAndNextTierRegistersAndDisabledRegistersNone() throws Exception {
		start();
		reloadWith("item: IRON_PICKAXE", "item: NOT_A_TOOL");
		assertTrue(console().contains("There was an ERROR while trying to register the recipe for: pickaxes tier 1"));
		// Only the bad tier is lost: 18 minus 1 gives 17, and pickaxes tier 2 still registers.
		assertFalse(recipeKeys().contains("mpoptools:pickaxes1"));
		assertTrue(recipeKeys().contains("mpoptools:pickaxes2"));
		assertEquals(17, recipeKeys().size());

		// Every "enabled: true" line is rewritten, so the reload is expected to leave no recipe at
		// all, including those from the earlier reload.
		reloadWith("enabled: true", "enabled: false");
		assertEquals(List.of(), recipeKeys());
	}
}
