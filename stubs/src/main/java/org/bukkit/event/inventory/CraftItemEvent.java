// Stand-in for the Bukkit API: fired when a player takes the crafting result.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

public class CraftItemEvent extends Event {
	private final CraftingInventory inventory;
	private final Player whoClicked;
	private boolean cancelled;

	public CraftItemEvent(CraftingInventory inventory, Player whoClicked) {
		this.inventory = inventory;
		this.whoClicked = whoClicked;
	}

	public CraftingInventory getInventory() {
		return inventory;
	}

	/**
	 * This stub returns Player, unlike Bukkit, whose getWhoClicked returns HumanEntity.
	 */
	public Player getWhoClicked() {
		return whoClicked;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
