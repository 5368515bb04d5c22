// Stand-in for Bukkit's BukkitScheduler.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	List<Runnable> tasks = new ArrayList<>();
	/**
	 * Returns nothing; Bukkit's runTask returns a BukkitTask.
	 */
	public void runTask(Plugin plugin, Runnable task) { tasks.add(task); }

	public void tick() {
		List<Runnable> now = tasks;
		tasks = new ArrayList<>();
		now.forEach(Runnable::run);
	}
}
