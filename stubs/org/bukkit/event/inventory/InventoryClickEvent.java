// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {
	final Player player;
	final int slot;
	public InventoryClickEvent(Player player, int slot) { this.player = player; this.slot = slot; }
	public Inventory getInventory() { return player.open; }
	public int getRawSlot() { return slot; }
	public Player getWhoClicked() { return player; }
}
