// Stand-in for Bukkit's Location, at y 0.
package org.bukkit;

public class Location {
	final World world;
	public final double x, z;
	public Location(World world, double x, double z) { this.world = world; this.x = x; this.z = z; }
	public World getWorld() { return world; }
	/**
	 * Distance uses x and z only; Bukkit's also counts y.
	 */
	public double distance(Location o) { if (world != o.world) throw new IllegalArgumentException(); return Math.hypot(x - o.x, z - o.z); }
}
