// Stand-in for WorldGuard's RegionManager.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.*;
import java.util.stream.Collectors;
import org.bukkit.Location;

public class RegionManager {
	final List<ProtectedRegion> regions = new ArrayList<>();
	public void addRegion(ProtectedRegion region) { regions.add(region); }

	public List<ProtectedRegion> getApplicableRegions(Location location) {
		// Gives a plain list, unlike WorldGuard's ApplicableRegionSet.
		return regions.stream().filter(r -> r.contains(location)).collect(Collectors.toList());
	}
}
