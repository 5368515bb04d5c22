// Stand-in for the Minecraft server: loads the plug-in, then plays each input line as an action (see README).
package org.bukkit;

import com.sk89q.worldguard.bukkit.*;
import com.sk89q.worldguard.protection.flags.*;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.*;
import net.milkbowl.vault.economy.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
	static final World world = new World();
	static Economy economy;

	public static void main(String[] args) throws Exception {
		start();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine();
			try {
				line(line);
			} catch (RuntimeException e) {
				System.out.println("Cannot do: " + line);
			}
		}
	}

	public static void start() throws Exception {
		Bukkit.setServer(new Server());
		Map<String, Plugin> plugins = Bukkit.server.pluginManager.plugins;
		plugins.put("Vault", new JavaPlugin());
		Bukkit.server.servicesManager.register(Economy.class, economy = new MemoryEconomy());
		plugins.put("WorldGuard", new WorldGuardPlugin());
		Map<String, Object> yml = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.name = (String) yml.get("name");
		plugin.commands = ((Map<?, ?>) yml.get("commands")).keySet();
		plugins.put(plugin.name, plugin);
		plugin.onEnable();
	}

	public static void line(String line) {
		String[] a = line.trim().split(" +");
		Server server = Bukkit.server;
		Player p = server.getPlayer(a[1]), t = server.getPlayer(a[a.length - 1]);
		switch (a[0]) {
		case "join":
			server.players.put(a[1], p = new Player(a[1], at(a)));
			if (a.length > 4) {
				economy.depositPlayer(p, d(a[4]));
			}
			call(new PlayerJoinEvent(p));
			break;
		case "portal":
		case "move":
			p.location = a[0].equals("move") ? at(a) : new Location(new World(), p.location.x, p.location.z);
			call(new PlayerMoveEvent(p));
			break;
		case "quit":
			call(new PlayerQuitEvent(p));
			server.players.remove(a[1]);
			break;
		case "kill":
			t.killer = p;
			call(new PlayerDeathEvent(t));
			break;
		case "hit":
		case "shoot":
			System.out.println(line + ": " + damage(a[0].equals("hit") ? p : new Projectile(p), t));
			break;
		case "potion":
			ThrownPotion potion = new ThrownPotion(p);
			System.out.println(line + ": splash " + result(new PotionSplashEvent(potion, Arrays.asList(t))) + ", " + damage(potion, t));
			break;
		case "click":
			call(new InventoryClickEvent(p, Integer.parseInt(a[2])));
			break;
		case "region":
			ProtectedRegion r = new ProtectedRegion(d(a[2]), d(a[3]), d(a[4]), d(a[5]));
			r.setFlag(DefaultFlag.PVP, StateFlag.State.ALLOW);
			WGBukkit.getRegionManager(world).addRegion(r);
			break;
		case "money":
			System.out.println(a[1] + " has " + economy.getBalance(p));
			break;
		case "console":
			server.dispatchCommand(m -> System.out.println("CONSOLE: " + ChatColor.stripColor(m)), line.trim().substring(9));
			break;
		default:
			server.getPlayer(a[0]).chat(line.split(" ", 2)[1]);
		}
		// Tasks queued during a line run right after it, not on a later server tick.
		server.scheduler.tick();
	}

	static Location at(String[] a) {
		return new Location(world, d(a[2]), d(a[3]));
	}

	static double d(String s) {
		return Double.parseDouble(s);
	}

	static String damage(Entity damager, Player p) {
		return "damage " + result(new EntityDamageByEntityEvent(damager, p));
	}

	static String result(Event event) {
		call(event);
		return event.isCancelled() ? "cancelled" : "went through";
	}

	static void call(Event event) {
		Bukkit.server.pluginManager.callEvent(event);
	}
}
