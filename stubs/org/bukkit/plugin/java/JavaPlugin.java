// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
	public String name;
	public Collection<?> commands = Collections.emptySet();
	FileConfiguration config;
	public Server getServer() { return Bukkit.getServer(); }
	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public void saveConfig() { getConfig().save(); }

	/**
	 * Skips the jar's default config.yml, which Bukkit's getConfig adds as defaults.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File("plugins/" + name + "/config.yml"));
		}
		return config;
	}
}
