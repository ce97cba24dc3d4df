// Stand-in for starting a Bukkit server: enables the plug-in on the class path, then reads console lines.
// "join NAME [PERMISSION...]", "as NAME COMMAND", "craft NAME ITEM,AMOUNT x9" (AIR for an empty slot) and
// "take NAME" and "cursor NAME [ITEM,AMOUNT]" act for stand-in players; "stop" or the end of input disables the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Start {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.enable();
		Map<String, Player> players = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				run(server, players, line);
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		server.disable();
	}

	private static void run(Server server, Map<String, Player> players, String line) {
		String[] w = line.trim().split(" +");
		Player player = w.length > 1 ? players.get(w[1]) : null;
		if (w[0].equals("join") && w.length > 1) {
			players.put(w[1], player = new Player(w[1], Arrays.copyOfRange(w, 2, w.length)));
			server.join(player);
		} else if (player != null && w[0].equals("as")) {
			server.dispatchCommand(player, line.trim().split(" +", 3)[2]);
		} else if (player != null && w[0].equals("craft") && w.length == 11) {
			ItemStack[] grid = new ItemStack[9];
			for (int i = 0; i < 9; i++) {
				grid[i] = item(w[i + 2]);
			}
			server.craft(player, grid);
			server.getConsoleSender().sendMessage("Result: " + player.getCrafting().getResult());
		} else if (player != null && w[0].equals("take")) {
			server.take(player);
			server.getConsoleSender().sendMessage("Cursor: " + player.getItemOnCursor() + "; grid: " + player.getCrafting());
		} else if (player != null && w[0].equals("cursor")) {
			player.setItemOnCursor(w.length > 2 ? item(w[2]) : null);
		} else if (!line.isBlank()) {
			server.dispatchCommand(server.getConsoleSender(), line);
		}
	}

	private static ItemStack item(String text) {
		String[] item = (text + ",1").split(",");
		return new ItemStack(Material.valueOf(item[0]), Integer.parseInt(item[1]));
	}
}
