// Stand-in for Bukkit's ThrownPotion.
package org.bukkit.entity;

public class ThrownPotion extends Projectile {
	public ThrownPotion(Player shooter) { super(shooter); }
}
