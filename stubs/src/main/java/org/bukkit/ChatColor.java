// Bukkit stand-in.
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit defines many more.
	 */
	DARK_RED('4'), GOLD('6'), DARK_GRAY('8'), GREEN('a'), RED('c'), YELLOW('e'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
