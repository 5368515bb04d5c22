// Stand-in for WorldGuard's ProtectedRegion: a box in x and z.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.protection.flags.StateFlag;
import java.util.*;
import org.bukkit.Location;

public class ProtectedRegion {
	final double x1, z1, x2, z2;
	final Map<StateFlag, StateFlag.State> flags = new HashMap<>();
	public ProtectedRegion(double x1, double z1, double x2, double z2) { this.x1 = x1; this.z1 = z1; this.x2 = x2; this.z2 = z2; }
	/**
	 * Ignores height, unlike WorldGuard regions, which also bound y.
	 */
	public boolean contains(Location l) { return l.x >= x1 && l.x <= x2 && l.z >= z1 && l.z <= z2; }
	public StateFlag.State getFlag(StateFlag flag) { return flags.get(flag); }
	public void setFlag(StateFlag flag, StateFlag.State value) { flags.put(flag, value); }
}
