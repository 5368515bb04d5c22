// Stand-in for Bukkit's Bukkit class.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit {
	static Server server;
	public static Server getServer() { return server; }
	public static void setServer(Server s) { server = s; }
	/**
	 * Ignores the holder, unlike Bukkit.
	 */
	public static Inventory createInventory(Player holder, int size, String title) { return new Inventory(size, title); }
}
