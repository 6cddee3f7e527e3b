// Stand-in (stubs/) for the Bukkit API's org.bukkit.inventory.ShapedRecipe.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapedRecipe {
	private final ItemStack result;
	private String[] rows = new String[0];
	private final Map<Character, MaterialData> ingredients = new HashMap<>();

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... rows) {
		// Unchecked; Bukkit needs one to three rows, each one to three characters.
		this.rows = rows.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		return setIngredient(key, new MaterialData(ingredient, (byte) 0));
	}

	public ShapedRecipe setIngredient(char key, MaterialData ingredient) {
		// Bukkit throws for a key absent from the shape.
		ingredients.put(key, ingredient);
		return this;
	}

	/** The result, then the grid row by row, AIR for an empty cell. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(result.getItemMeta().getDisplayName() + " from");
		for (String row : rows) {
			text.append(" |");
			for (char key : row.toCharArray()) {
				MaterialData cell = ingredients.get(key);
				text.append(' ').append(cell == null ? Material.AIR : cell);
			}
		}
		return text.toString();
	}
}
