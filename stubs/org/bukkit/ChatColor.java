// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	GRAY('7'), GOLD('6'), RED('c');
	final char code;
	ChatColor(char code) { this.code = code; }
	public String toString() { return "\u00A7" + code; }
	/**
	 * Drops § and whatever follows it; Bukkit strips only valid colour codes.
	 */
	public static String stripColor(String s) { return s.replaceAll("\u00A7.", ""); }
}
