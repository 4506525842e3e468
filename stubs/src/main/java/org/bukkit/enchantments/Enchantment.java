// Bukkit API stand-in (see README).
package org.bukkit.enchantments;

public class Enchantment {
	public Enchantment(int id) {
	}
}
