/*
 * Subclasses Enchantment, passing its numeric id straight to the superclass constructor.
 */
package me.Renreno.Utils;

import org.bukkit.enchantments.Enchantment;

public class CustomEnchantment extends Enchantment {

	public CustomEnchantment(int id) {
		super(id);
	}
}
