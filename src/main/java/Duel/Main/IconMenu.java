/*
 * Builds a clickable chest-style menu. The constructor creates the inventory and registers the
 * menu as a listener, setOption fills a slot and records that slot's name, and open shows the
 * window to a player. A click in this inventory is cancelled and, if its slot holds an option,
 * passed to the handler as an OptionClickEvent. The flags the handler leaves on that event then
 * decide whether the window closes and whether the menu unregisters itself.
 */
package Duel.Main;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class IconMenu implements Listener {
	OptionClickEventHandler handler;
	Plugin plugin;
	String[] optionNames;
	Inventory inventory;

	public IconMenu(String name, int size, OptionClickEventHandler handler, Plugin plugin) {
		this.handler = handler;
		this.plugin = plugin;
		this.optionNames = new String[size];
		this.inventory = Bukkit.createInventory(null, size, name);
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * position must lie in 0..size-1, or the array store throws. The icon passed in is changed in
	 * place and then stored, and any earlier option in that slot is replaced.
	 */
	public IconMenu setOption(int position, ItemStack icon, String name, String... info) {
		ItemMeta meta = icon.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(info));
		icon.setItemMeta(meta);
		optionNames[position] = name;
		inventory.setItem(position, icon);
		return this;
	}

	public void open(Player player) {
		player.openInventory(inventory);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (!inventory.equals(event.getInventory())) {
			return;
		}
		// Cancelled before the slot check, so no click inside the menu moves items, even on an
		// empty slot.
		event.setCancelled(true);
		int slot = event.getRawSlot();
		// Raw slots at or past the menu size and slots with no option never reach the handler.
		if (slot >= 0 && slot < optionNames.length && optionNames[slot] != null) {
			final Player p = (Player) event.getWhoClicked();
			OptionClickEvent e = new OptionClickEvent();
			e.name = optionNames[slot];
			handler.onOptionClick(e);
			if (e.close) {
				// Closing runs as a scheduled task rather than inside the click handler itself.
				Bukkit.getServer().getScheduler().runTask(plugin, () -> p.closeInventory());
			}
			if (e.destroy) {
				// After this the menu handles no more clicks, and optionNames is null, so a later
				// setOption call would throw.
				HandlerList.unregisterAll(this);
				handler = null;
				optionNames = null;
			}
		}
	}

	public interface OptionClickEventHandler {
		void onOptionClick(OptionClickEvent event);
	}

	public static class OptionClickEvent {
		String name;
		/**
		 * Defaults to true, so every option click closes the window unless the handler calls
		 * setWillClose(false).
		 */
		boolean close = true;
		boolean destroy;

		public String getName() {
			return name;
		}

		public void setWillClose(boolean close) {
			this.close = close;
		}

		public void setWillDestroy(boolean destroy) {
			this.destroy = destroy;
		}
	}
}
