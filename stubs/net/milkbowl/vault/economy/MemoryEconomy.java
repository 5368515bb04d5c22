// Stand-in for the economy plug-in behind Vault, in memory.
package net.milkbowl.vault.economy;

import java.util.*;
import org.bukkit.entity.Player;

public class MemoryEconomy implements Economy {
	final Map<String, Double> balances = new HashMap<>();
	public double getBalance(Player player) { return balances.getOrDefault(player.getName(), 0.0); }
	public void withdrawPlayer(Player player, double amount) { depositPlayer(player, -amount); }
	public void depositPlayer(Player player, double amount) { balances.put(player.getName(), getBalance(player) + amount); }
}
