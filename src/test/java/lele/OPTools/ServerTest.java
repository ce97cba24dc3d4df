package lele.OPTools;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Keyed;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Recipe;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plug-in on a stand-in server in a fresh plugins folder, as the start command does. */
abstract class ServerTest {
	@TempDir
	File plugins;
	Server server;
	Main plugin;

	Main start() throws Exception {
		server = new Server(plugins);
		return plugin = (Main) server.enable();
	}

	File configFile() {
		return new File(plugins, "MPOPTools/config.yml");
	}

	/** Edits config.yml on disk, then runs /optools reload at the console. */
	void reloadWith(String from, String to) throws Exception {
		Files.writeString(configFile().toPath(), Files.readString(configFile().toPath()).replace(from, to));
		server.dispatchCommand(server.getConsoleSender(), "optools reload");
	}

	static String text(CommandSender sender) {
		return String.join("\n", sender.getMessages()).replaceAll("\u00a7.", "");
	}

	String console() {
		return text(server.getConsoleSender());
	}

	List<String> recipeKeys() {
		List<String> keys = new ArrayList<>();
		for (Iterator<Recipe> it = server.recipeIterator(); it.hasNext();) {
			keys.add(((Keyed) it.next()).getKey().toString());
		}
		return keys;
	}
}
