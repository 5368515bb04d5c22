// Stand-in for Bukkit's Inventory.
package org.bukkit.inventory;

public class Inventory {
	public final ItemStack[] items;
	public final String title;
	public Inventory(int size, String title) { items = new ItemStack[size]; this.title = title; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
}
