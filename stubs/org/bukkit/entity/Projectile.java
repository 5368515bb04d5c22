// Stand-in for Bukkit's Projectile.
package org.bukkit.entity;

public class Projectile extends Entity {
	final Player shooter;
	/**
	 * Has a null location, unlike Bukkit projectiles.
	 */
	public Projectile(Player shooter) { super(null); this.shooter = shooter; }
	public Player getShooter() { return shooter; }
}
