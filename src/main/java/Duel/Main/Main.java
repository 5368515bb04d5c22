/*
 * Runs one-on-one player duels on a Bukkit server, with optional money stakes moved through a
 * Vault economy. A /duel command either records a request from sender to target, or, when the
 * target of an earlier request answers with /duel back, calls createduel to pair both players
 * under a shared match UUID. Move, quit and death events call finishduel, which pays the stake
 * from loser to winner and clears the pair's map entries. Damage and splash handlers check the
 * pairing map and WorldGuard PvP flags to decide which hits go through. All state lives in static
 * maps keyed by Player objects.
 */
package Duel.Main;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    /**
     * Prepended to every chat message the plugin sends.
     */
    String prefix = ChatColor.GRAY + "[" + ChatColor.GOLD + "Duels" + ChatColor.GRAY + "] ";
    /**
     * Pairs each dueling player with the opponent; createduel stores it in both directions, and a
     * null value, set on join, means not dueling.
     */
    public static Map<Player, Player> duels = new HashMap<Player, Player>();
    /**
     * Maps requester to requested player; acceptance is detected when the target's entry points
     * back at the sender.
     */
    public static Map<Player, Player> duelsrequests = new HashMap<Player, Player>();
    /**
     * Stake offered by each requester, read again on acceptance and in the popup text; 0.0 when
     * paid PvP is off.
     */
    public static Map<Player, Double> duelsamout= new HashMap<Player, Double>();
    public static Map<Player, UUID> duelsUUID= new HashMap<Player, UUID>();
    /**
     * Stake per match UUID, so both players of a duel resolve to the same amount through
     * duelsUUID.
     */
    public static Map<UUID, Double> duelsplayamout= new HashMap<UUID, Double>();
    
    
    /**
     * Returns the WorldGuard plugin instance, or null when it is absent or of another type.
     */
    private WorldGuardPlugin getWorldGuard() {
        Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
     
        if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
            return null;
        }
     
        return (WorldGuardPlugin) plugin;
    }
    
    public static Economy econ = null;
    /**
     * Stores the Vault economy provider in the static econ; false when Vault is missing or no
     * provider is registered, which makes onEnable disable the plugin.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        if(econ != null)
        	
            return true;

        return false;
    }
	
    public WorldGuardPlugin WorldGuard = null;
    public void onEnable() {
		// The default is a string, which is why every read casts to String and uses
		// Integer.parseInt; with 25, a duel ends past 25 blocks and a request needs 20 or less.
		getConfig().addDefault("Allowed-fleed-distance", "25");
		getConfig().addDefault("PayedPvP", false);
		getConfig().options().copyDefaults(true);
		saveConfig();
		getWorldGuard();
		Bukkit.getServer().getPluginManager()
		.registerEvents(this, this);
		if(!setupEconomy()){
			 getServer().getPluginManager().disablePlugin(this);
	            return;
		}
	}
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e){
    	Player p = e.getPlayer();
    	// Null here covers both joined players and players never put in the map.
    	if(duels.get(p) != null){
			Player a = duels.get(p);
			// Different worlds count as infinitely far, so leaving the world loses the duel;
			// Location.distance would throw for two worlds.
			float distance = p.getWorld() != a.getWorld() ? Float.MAX_VALUE : (float) p.getLocation().distance(a.getLocation());
			float configdistance = Integer.parseInt((String) getConfig().get("Allowed-fleed-distance"));
			if(distance > configdistance){
				// The mover is passed as loser; with the default limit, a step to 25.1 blocks ends
				// the duel.
				finishduel(p, "Your opponent has runned away, you won the duel!", "You have lost the duel because you ran away!");
			}
    	}
    }
    @EventHandler
    public void onPlayerDisconnect(PlayerQuitEvent e){
    	Player p = e.getPlayer();
    	// finishduel only acts when the quitter is in a mutual pairing, so quitting outside a duel
    	// does nothing.
    	finishduel(p, "Your oppenent has left the duel! You have won the duel!", "You have lost because you disconnected!");
    }
    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent e){
		Player p = e.getPlayer();
			// Registers the player with null entries so lookups for them return null.
			duels.put(p, null);
			duelsrequests.put(p, null);
    }
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e){
    	if(e.getEntity() instanceof Player){
    		Player p = e.getEntity();
    		// The dead player is passed as loser; the winner is the recorded opponent from duels,
    		// not the killer read here.
    		if(p.getKiller() instanceof Player){
    			finishduel(p, "You have killed your opponent! You have won the duel!","You have lost the duel!");
    	}
    	}
    }
    @EventHandler
    public void onPotionSplash(PotionSplashEvent event) {
            // The splash goes through when the shooter is not dueling or when the shooter's
            // opponent is among the affected entities; otherwise the whole splash is cancelled.
            if(duels.get(event.getPotion().getShooter()) == null || event.getAffectedEntities().contains(duels.get(event.getPotion().getShooter()))) {
                    event.setCancelled(false);
            } else {event.setCancelled(true);}
    }
    // Damage is allowed in PvP-enabled regions; elsewhere only between duel opponents
    @EventHandler
    public boolean onEntityDamage(EntityDamageByEntityEvent e) {
    	// Three blocks handle potion, projectile and direct hits; since a ThrownPotion is also a
    	// Projectile, a potion hit runs through the first two blocks and the second's decision
    	// stands. In each block, any region with PvP set to ALLOW returns at once with damage
    	// allowed; otherwise the duel check after the loop decides.
    	if (e.getDamager() instanceof ThrownPotion && e
    			.getEntity() instanceof Player) {
    			ThrownPotion potion = (ThrownPotion) e.getDamager();
    			Player p = (Player) e.getEntity();
    			for (ProtectedRegion r : WGBukkit.getRegionManager(p.getWorld())
    				.getApplicableRegions(p.getLocation())) {
    					if(StateFlag.State.ALLOW.equals(r.getFlag(DefaultFlag.PVP))){
    						e.setCancelled(false);
    						return true;
    					} else{
    						e.setCancelled(true);
    					}}
    			// A potion hit counts only when the victim is the shooter's duel opponent.
    			if (duels.get(potion.getShooter()) == p) {
    					e.setCancelled(false);
    			} else {
    					e.setCancelled(true);
    				}
    			}
	if (e.getDamager() instanceof Projectile && e
			.getEntity() instanceof Player) {
		Projectile d = (Projectile) e.getDamager();
		Player p = (Player) e.getEntity();
		for (ProtectedRegion r : WGBukkit.getRegionManager(p.getWorld())
			.getApplicableRegions(p.getLocation())) {
				if(StateFlag.State.ALLOW.equals(r.getFlag(DefaultFlag.PVP))){
					e.setCancelled(false);
					return true;
				} else{
					e.setCancelled(true);
				}
			}if (!(d.getShooter() instanceof Player) || duels.get(d.getShooter()) == p) {
				e.setCancelled(false);
			} else {
				e.setCancelled(true);
			}
		}
	if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
		Player d = (Player) e.getDamager();
		Player p = (Player) e.getEntity();
		for (ProtectedRegion r : WGBukkit.getRegionManager(p.getWorld())
			.getApplicableRegions(p.getLocation())) {
				if(StateFlag.State.ALLOW.equals(r.getFlag(DefaultFlag.PVP))){
					e.setCancelled(false);
					return true;
				} else{
					e.setCancelled(true);
				}
			}
		// Outside PvP-allowed regions, a direct hit goes through only between paired opponents.
		if (duels.get(d) == p) {
			e.setCancelled(false);
			return true;
		}
			e.setCancelled(true);
			return true;
		}
		return true;
    	
    }
	@Override
	public boolean
		onCommand(final CommandSender sender, final Command cmd,
			String commandLabel, final String[] args)
	{
		// Console and other non-player senders are rejected before the cast.
		if(!(sender instanceof Player)) {
			sender.sendMessage(prefix + ChatColor.RED + "This plugin is for players only!");
			return true;
		}
		final Player p = (Player)sender;
			if (cmd.getName().equalsIgnoreCase("duel")) {
				// Checked first, so a dueling player can neither send nor accept a request.
				if(duels.get(p) != null){
					p.sendMessage(prefix + "You are already in a duel!");
					return true;
				}
				if(args.length == 0) {
					p.sendMessage(prefix + ChatColor.RED + "Please specify a player.");
					return true;
				}
			final Player target = Bukkit.getServer().getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(prefix + ChatColor.RED +"Could not find player " + args[0] + "!");
						return true;
					}
					// Acceptance path: the target sent p a request earlier, and the stake is the
					// target's offer. Only p's balance is checked here; the target's was checked
					// when asking. For example, after target ran /duel p 50, p needs at least 50
					// when typing /duel target.
					if(duelsrequests.get(target) == p){
						double value = duelsamout.get(target);
						if(econ.getBalance(p) < value){
		                    p.sendMessage(prefix + "You dont have enough money!");
		                    target.sendMessage(prefix + "Your opponent doesnt have enough money!");
		                    return true;
		                }
						p.sendMessage(prefix + "You have accepted a duel with: " + target.getName());
						target.sendMessage(prefix  + p.getName() +" has accepted your duel request!, let the games begin!");
    					createduel(p,target,duelsamout.get(target));
						return true;
					}
					// Paid path: a stake argument is required and both balances must cover it.
					if(getConfig().getBoolean("PayedPvP")){
						if(args.length == 1){
	            			p.sendMessage(prefix +ChatColor.RED + "Please specify a amout of money to play with!.");
	            			return true;
						}
					if(args.length < 2){
		                		p.sendMessage(prefix + "Please use /duel {player} {amout to play with}");
		                    	return true;
					}  
		                // isInt lets only whole numbers through although the value is parsed as a
		                // double: "10" becomes 10.0 and "10.5" is rejected.
		                if(!isInt(args[1])){
		                    p.sendMessage(prefix + "Please enter a vadid amout of money!");
		                    return true;
		                }
		                double value = Double.parseDouble(args[1]);
		                if(value < 0){
		                    p.sendMessage(prefix + "Please enter a vadid amout of money!");
		                    return true;
		                }
		                if(econ.getBalance(p) < value){
		                    p.sendMessage(prefix + "You dont have enough money!");
		                    return true;
		                }
		                if(econ.getBalance(target) < value){
		                    p.sendMessage(prefix + "The opponent has not enough money!");
		                    return true;
		                }
		            // Requests need a 5-block margin under the flee limit, so a duel does not end
		            // on its first move; with 25, players must be within 20 blocks.
		            float distance = p.getWorld() != target.getWorld() ? Float.MAX_VALUE : (float) p.getLocation().distance(target.getLocation());
					float configdistance = Integer.parseInt((String) getConfig().get("Allowed-fleed-distance"));
					if(distance > (configdistance -5)){
						p.sendMessage(prefix + "You have to be closer to you opponent");
						return true;
		}
					if(duelsrequests.get(target) == p){
						return true;
					}
    					// A new request from p replaces any earlier one, since p is the key.
    					duelsrequests.put(p,target);
    					duelsamout.put(p,value);
					// The popup flag is stored per player UUID in the config; getBoolean gives
					// false when unset, so chat messages are the default.
					if(!getConfig().getBoolean("Player-settings."+target.getUniqueId()+".enableinventorypopup.duel")){
						p.sendMessage(prefix + "You have send a duel to: " + target.getName());
						target.sendMessage(prefix  + p.getName() +" wants to duel you for "+ value + "!");
					}
					else{
						// The popup lets the target accept by running /duel as the target, which
						// reaches the acceptance branch above; Info keeps the menu open.
						IconMenu menu = new IconMenu("Duel invitation from " + p.getDisplayName(), 9, new IconMenu.OptionClickEventHandler() {
    					@Override
    					public void onOptionClick(IconMenu.OptionClickEvent event) {
    						if(event.getName().equalsIgnoreCase("accept")){
    							target.chat("/duel " + p.getName());
    							event.setWillDestroy(true);
    						}
    							if(event.getName().equalsIgnoreCase("deny")){
    								event.setWillDestroy(true);
    							}
    							if(event.getName().equalsIgnoreCase("info")){
        							event.setWillClose(false);
        						}
    					}
					}, this)
					.setOption(3, new ItemStack(Material.GOLD_SWORD, 1), "Accept", "Accept a duel with: " + p.getDisplayName())
					.setOption(4, new ItemStack(Material.EMERALD, 1), "Info", "Duel " + p.getDisplayName() + " for " + duelsamout.get(p))					
					.setOption(5, new ItemStack(Material.BARRIER, 1), "Deny", "Deny the duel with: " + p.getDisplayName());
					menu.open(target);	
					}		
	} else{
            // Free path: same distance rule, with the stake recorded as 0.0 so finishduel moves no
            // money.
            float distance = p.getWorld() != target.getWorld() ? Float.MAX_VALUE : (float) p.getLocation().distance(target.getLocation());
			float configdistance = Integer.parseInt((String) getConfig().get("Allowed-fleed-distance"));
				if(distance > (configdistance -5)){
						p.sendMessage(prefix + "You have to be closer to you opponent");
						return true;
					}
				if(duelsrequests.get(target) == p){
						return true;
				}
    			duelsrequests.put(p,target);
    			duelsamout.put(p,0.0);
				if(!getConfig().getBoolean("Player-settings."+target.getUniqueId()+".enableinventorypopup.duel")){
					p.sendMessage(prefix + "You have send a duel to: " + target.getName());
					target.sendMessage(prefix  + p.getName() +" wants to duel you!");
				}
					else{
						IconMenu menu = new IconMenu("Duel invitation from " + p.getDisplayName(), 9, new IconMenu.OptionClickEventHandler() {
    					@Override
    					public void onOptionClick(IconMenu.OptionClickEvent event) {
    						if(event.getName().equalsIgnoreCase("accept")){
    							target.chat("/duel " + p.getName());
    							event.setWillDestroy(true);
    						}
    							if(event.getName().equalsIgnoreCase("deny")){
    								event.setWillDestroy(true);
    							}
    							if(event.getName().equalsIgnoreCase("info")){
        							event.setWillClose(false);
        						}
    					}
					}, this)
					.setOption(3, new ItemStack(Material.GOLD_SWORD, 1), "Accept", "Accept a duel with: " + p.getDisplayName())
					.setOption(4, new ItemStack(Material.EMERALD, 1), "Info", "Duel " + p.getDisplayName() + " for " + duelsamout.get(p))					
					.setOption(5, new ItemStack(Material.BARRIER, 1), "Deny", "Deny the duel with: " + p.getDisplayName());
					menu.open(target);
            }}
			return true;
			}
		if (cmd.getName().equalsIgnoreCase("settings")) {
			// Settings menu toggling whether duel requests to this player open a popup instead of
			// chat messages.
			IconMenu menu = new IconMenu("Setting menu", 9, new
			IconMenu.
			OptionClickEventHandler()
			{
				@Override
				public void onOptionClick(IconMenu.OptionClickEvent event) {
					if(event.getName().equals("Duel inventory requests")) {
						// Flips the flag and saves the config so it persists; disabling destroys
						// the menu, enabling leaves it open.
						if(getConfig().getBoolean("Player-settings."+p.getUniqueId()+".enableinventorypopup.duel")){
							getConfig().set("Player-settings."+p.getUniqueId()+".enableinventorypopup.duel", false);
							saveConfig();
							sender.sendMessage("The duel inventory request is now disabled!");
							event.setWillDestroy(true);
						}
						else{
							getConfig().set("Player-settings."+p.getUniqueId()+".enableinventorypopup.duel", true);
							saveConfig();
							sender.sendMessage("The duel inventory request is now enabled!");
							event.setWillDestroy(false);
							event.setWillClose(false);

						}

					}
					if(event.getName().equalsIgnoreCase("Close")){
						event.setWillDestroy(true);
						event.setWillClose(true);
					}
				}
			}, this)
			.setOption(4, new ItemStack(Material.GOLD_SWORD, 1), "Duel inventory requests", "Allow the inventory requests for dueling")
			.setOption(8, new ItemStack(Material.BARRIER), "Close", "Close this menu");
			menu.open(p);
		}
	return true;
	}
    /**
     * True only for strings Integer.parseInt accepts, so values beyond int range or with decimals
     * are false.
     */
    public static boolean isInt(String s)
    {
        try
        {
            Integer.parseInt(s);
        } catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }
    /**
     * v is the loser and w the recorded opponent; nothing happens unless the pairing is mutual.
     * The match stake moves from v to w, e.g. a stake of 50 withdraws 50 from v and deposits 50 to
     * w, then all entries of both players and the match are removed.
     */
    public void finishduel(Player v, String winmessage, String losemessage){
    	Player w = duels.get(v);
    	if(duels.get(w) == v){
    		UUID MatchUUID = duelsUUID.get(v);
    		Double amout = duelsplayamout.get(MatchUUID);
    		w.sendMessage(prefix + winmessage);
    		v.sendMessage(prefix + losemessage);
    		econ.withdrawPlayer(v, amout);
			econ.depositPlayer(w, amout);
			duelsplayamout.remove(MatchUUID);
    		duelsUUID.remove(v);
    		duelsUUID.remove(w);
    		duels.remove(w);
    		duels.remove(v);
			duelsamout.remove(v);
			duelsamout.remove(w);
    	}
    }
    /**
     * p is the accepting player and t the requester; a fresh UUID links both players to the stake,
     * the pairing is stored both ways, and both pending requests are cleared.
     */
    public void createduel(Player p, Player t, Double a){
    	UUID MatchUUID = UUID.randomUUID();
	    duelsplayamout.put(MatchUUID, a);
	    duelsUUID.put(p, MatchUUID);
	    duelsUUID.put(t, MatchUUID);
		duels.put(p,t);
		duels.put(t,p);
		duelsrequests.remove(t);
		duelsrequests.remove(p);
    }
}
