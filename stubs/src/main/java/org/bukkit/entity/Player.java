// Stand-in for the Bukkit API: a player with the given permissions, a cursor and a crafting grid.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	private final CraftingInventory crafting = new CraftingInventory();
	private ItemStack cursor;

	public Player(String name, String... permissions) {
		super(name, Set.of(permissions));
	}

	public CraftingInventory getCrafting() {
		return crafting;
	}

	public ItemStack getItemOnCursor() {
		return cursor == null ? new ItemStack(Material.AIR) : cursor;
	}

	public void setItemOnCursor(ItemStack cursor) {
		this.cursor = cursor;
	}
}
