// Stand-in for the Bukkit server: loads the plug-in that plugin.yml on the class path names, keeps its
// commands, recipes, players and scheduled tasks, dispatches commands and fires events, crafting grid included.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private record Task(long due, Runnable task) {
	}

	private final File pluginsFolder;
	private final CommandSender console = new CommandSender("CONSOLE", null);
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Recipe> recipes = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private JavaPlugin plugin;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	// Loads and enables the plug-in that plugin.yml names
	public JavaPlugin enable() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (String name : description.getCommands()) {
			commands.put(name.toLowerCase(), new Command(name));
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}

	public void disable() {
		plugin.onDisable();
	}

	public File getPluginsFolder() {
		return pluginsFolder;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public boolean addRecipe(Recipe recipe) {
		for (Recipe r : recipes) {
			if (((Keyed) r).getKey().equals(((Keyed) recipe).getKey())) {
				throw new IllegalStateException("Duplicate recipe ignored with ID " + ((Keyed) recipe).getKey());
			}
		}
		return recipes.add(recipe);
	}

	public Iterator<Recipe> recipeIterator() {
		return recipes.iterator();
	}

	// A line as typed: the label first, then the arguments
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		// The label is passed as typed, and a false return sends no usage line. Bukkit lower-cases
		// the label and sends the plugin.yml usage when onCommand returns false.
		return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void join(Player player) {
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public void schedule(Runnable task, long delay) {
		tasks.add(new Task(currentTick + delay, task));
	}

	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.due() <= currentTick) {
				tasks.remove(task);
				task.task().run();
			}
		}
	}

	// Puts items in slots 1 to 9 of the player's grid and shows the matching recipe's result
	public void craft(Player player, ItemStack... grid) {
		for (int i = 0; i < 9; i++) {
			player.getCrafting().setItem(i + 1, grid[i]);
		}
		prepare(player.getCrafting());
	}

	private void prepare(CraftingInventory inv) {
		inv.setResult(null);
		for (Recipe recipe : recipes) {
			if (recipe instanceof ShapedRecipe && ((ShapedRecipe) recipe).matches(inv)) {
				inv.setResult(recipe.getResult().clone());
				break;
			}
		}
		pluginManager.callEvent(new PrepareItemCraftEvent(inv));
	}

	// Takes the result onto the cursor; each filled slot loses one item, then a tick passes
	public void take(Player player) {
		CraftingInventory inv = player.getCrafting();
		if (inv.getResult() == null) {
			return;
		}
		CraftItemEvent event = new CraftItemEvent(inv, player);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		player.setItemOnCursor(inv.getResult());
		for (int i = 1; i <= 9; i++) {
			ItemStack item = inv.getItem(i);
			if (item != null) {
				item.setAmount(item.getAmount() - 1);
			}
		}
		tick();
		prepare(inv);
	}
}
