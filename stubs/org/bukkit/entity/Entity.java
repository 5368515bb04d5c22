// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import org.bukkit.*;

public class Entity {
	public Location location;
	public Entity(Location location) { this.location = location; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
}
