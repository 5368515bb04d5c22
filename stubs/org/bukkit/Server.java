// Stand-in for Bukkit's Server.
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public final Map<String, Player> players = new HashMap<>();
	final PluginManager pluginManager = new PluginManager();
	final ServicesManager servicesManager = new ServicesManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	public PluginManager getPluginManager() { return pluginManager; }
	public ServicesManager getServicesManager() { return servicesManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	/**
	 * Exact, case-sensitive match only, unlike Bukkit, which also accepts a case-insensitive name
	 * prefix.
	 */
	public Player getPlayer(String name) { return players.get(name); }

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] a = line.split(" +");
		for (Plugin p : pluginManager.plugins.values()) {
			if (((JavaPlugin) p).commands.contains(a[0])) {
				return ((JavaPlugin) p).onCommand(sender, new Command(a[0]), a[0], Arrays.copyOfRange(a, 1, a.length));
			}
		}
		sender.sendMessage("Unknown command.");
		return false;
	}
}
