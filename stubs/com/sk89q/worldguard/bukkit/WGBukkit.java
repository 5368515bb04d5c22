// Stand-in for WorldGuard's WGBukkit.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;
import org.bukkit.*;

public class WGBukkit {
	public static RegionManager getRegionManager(World world) {
		return ((WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard")).getRegionManager(world);
	}
}
