// Bukkit stand-in.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result;
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		// No nine-ingredient cap; Bukkit rejects a tenth.
		ingredients.add(new ItemStack(ingredient));
		return this;
	}

	public ItemStack getResult() {
		return result;
	}

	public List<ItemStack> getIngredientList() {
		return ingredients;
	}
}
