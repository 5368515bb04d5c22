// Stand-in for Bukkit's Player: messages print as "NAME: text".
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements CommandSender {
	final String name;
	public Player killer;
	public Inventory open;
	public Player(String name, Location location) { super(location); this.name = name; }
	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
	public Player getKiller() { return killer; }
	public void sendMessage(String message) { System.out.println(name + ": " + ChatColor.stripColor(message)); }

	public void chat(String message) {
		// Only slash commands act, and plain chat is dropped, unlike Bukkit, which broadcasts it.
		if (message.startsWith("/")) {
			Bukkit.getServer().dispatchCommand(this, message.substring(1));
		}
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		String s = "";
		for (int i = 0; i < inventory.items.length; i++) {
			s += inventory.items[i] == null ? "" : " " + i + " " + inventory.items[i].getItemMeta().getDisplayName() + ",";
		}
		System.out.println(name + " sees " + inventory.title + ":" + s);
	}

	public void closeInventory() {
		open = null;
		System.out.println(name + " closes the window");
	}
}
