// Stand-in for Bukkit's PotionSplashEvent.
package org.bukkit.event.entity;

import java.util.Collection;
import org.bukkit.entity.*;
import org.bukkit.event.Event;

public class PotionSplashEvent extends Event {
	final ThrownPotion potion;
	final Collection<Player> affected;
	public PotionSplashEvent(ThrownPotion potion, Collection<Player> affected) { this.potion = potion; this.affected = affected; }
	public Collection<Player> getAffectedEntities() { return affected; }
	public ThrownPotion getPotion() { return potion; }
}
