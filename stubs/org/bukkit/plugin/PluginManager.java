// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
	public final Map<String, Plugin> plugins = new LinkedHashMap<>();
	public final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
	public Plugin getPlugin(String name) { return plugins.get(name); }
	public void registerEvents(Listener listener, Plugin plugin) { listeners.put(listener, plugin); }

	public void disablePlugin(Plugin plugin) {
		plugins.values().remove(plugin);
		listeners.values().removeIf(plugin::equals);
	}

	/**
	 * Calls each matching public handler in registration order, ignoring priority and
	 * ignoreCancelled, unlike Bukkit.
	 */
	public void callEvent(Event event) {
		for (Listener l : new ArrayList<>(listeners.keySet())) {
			for (Method m : l.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(l, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
