// Bukkit stand-in.
package org.bukkit.enchantments;

public class Enchantment {
	/**
	 * Id dropped; Bukkit keeps it.
	 */
	public Enchantment(int id) {
	}
}
