/*
 * Builds the plugin's crafting recipes from config and shows them in a chest-style view.
 * loadCraftingRecipes fills main.getRecipes() with an ingredient list for each creeper item, read
 * from the crafting-recipes section, and registers a matching shaped recipe with the server.
 * createCraftingMenu reads entries 0 to 8 of such a list to lay out a 3 by 3 grid beside the
 * result, so those lists must be loaded first.
 */
package me.lorrino.menu;

import java.util.ArrayList;

import me.lorrino.core.CreeperMain;
import me.lorrino.core.SpawnEgg1_9;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftingMenu {

	private CreeperMain main;

	public CraftingMenu(CreeperMain main) {
		this.main = main;
	}

	@SuppressWarnings("deprecation")
	public Inventory createCraftingMenu(Player player, ItemStack stack) {
		//Removes the "view crafting recipe" line from the displayed result
		ItemMeta stackMeta = stack.getItemMeta();

		ArrayList<String> lore = new ArrayList<String>();
		for(String s : stack.getItemMeta().getLore()) {
			if(!s.equals(main.getGuiMessage())) {
				lore.add(s);
			}
		}
		stackMeta.setLore(lore);
		stack.setItemMeta(stackMeta);
		
		// The layout loop leaves slots 0-2, 9-11 and 18-20 unfilled for the ingredient grid, puts
		// the result in slot 16 and fills the rest with panes.
		ItemStack whiteGlass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte) 7);
		ItemMeta glassMeta = whiteGlass.getItemMeta();
		glassMeta.setDisplayName(" ");
		whiteGlass.setItemMeta(glassMeta);

		ItemStack redGlass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte) 14);
		glassMeta = whiteGlass.getItemMeta();
		glassMeta.setDisplayName(" ");
		redGlass.setItemMeta(glassMeta);

		// 27 slots make three rows of nine.
		Inventory inv = Bukkit.createInventory(player, 27, ChatColor.RED + "" + ChatColor.BOLD + "Crafting Recipes");
		for(int i = 0; i < 27; i++) {
			if(i > 2 && i < 7) {
				inv.setItem(i, whiteGlass);
			} else if(i > 20 && i < 25) {
				inv.setItem(i, whiteGlass);
			} else if(i > 11 && i < 16) {
				inv.setItem(i, redGlass);
			} else {
				switch(i) {
				case 7:
					inv.setItem(i, redGlass);
					break;
				case 8:
					inv.setItem(i, whiteGlass);
					break;
				case 16:
					inv.setItem(i, stack);
					break;
				case 17:
					inv.setItem(i, redGlass);
					break;
				case 25:
					inv.setItem(i, redGlass);
					break;
				case 26:
					inv.setItem(i, whiteGlass);
					break;
				}
			}
		}

		// Ingredient index i goes to slot (i / 3) * 9 + i % 3, so i = 4 lands in slot 10, the grid
		// centre. Every index up to 8 is read, so the list needs nine entries.
		for(int i = 0; i < 9; i++) {
			switch(i) {
			case 0:
				inv.setItem(0, main.getRecipes().get(stack).get(i));
				break;
			case 1:
				inv.setItem(1, main.getRecipes().get(stack).get(i));
				break;
			case 2:
				inv.setItem(2, main.getRecipes().get(stack).get(i));
				break;
			case 3:
				inv.setItem(9, main.getRecipes().get(stack).get(i));
				break;
			case 4:
				inv.setItem(10, main.getRecipes().get(stack).get(i));
				break;
			case 5:
				inv.setItem(11, main.getRecipes().get(stack).get(i));
				break;
			case 6:
				inv.setItem(18, main.getRecipes().get(stack).get(i));
				break;
			case 7:
				inv.setItem(19, main.getRecipes().get(stack).get(i));
				break;
			case 8:
				inv.setItem(20, main.getRecipes().get(stack).get(i));
				break;
			}
		}

		return inv;

	}

	//Loads Crafting Recipes
	public void loadCraftingRecipes() {
		if(main.getCraftingEnabled()) {
			for(ItemStack stack : main.getCreeperItemStacks()) {
				main.getRecipes().put(stack, new ArrayList<ItemStack>());
				String[] fullName = ChatColor.stripColor(stack.getItemMeta().getDisplayName()).split(" ");
				ItemStack creeperEgg = null;
				// The config key comes from the first word of the name: "Populous Creeper Egg"
				// reads crafting-recipes.populous-egg, with one string per grid position in order.
				for(String s : main.getConfig().getStringList("crafting-recipes." + fullName[0].toLowerCase() + "-egg")) {
					// WITHER_SKULL gives a wither skull item, and CREEPER_EGG gives a creeper
					// spawn egg built for the running server version. Any other string must be a
					// Material name, because Material.valueOf throws IllegalArgumentException
					// otherwise.
					if(s.equals("CREEPER_EGG") || s.equals("WITHER_SKULL")) {
						if(s.equals("WITHER_SKULL")) {
							creeperEgg = new ItemStack(Material.SKULL_ITEM, 1, (byte) SkullType.WITHER.ordinal());
						} else {
							if(!main.isVersionUnder1_9()) {
								creeperEgg = new SpawnEgg1_9(EntityType.CREEPER).toItemStack(1);
							} else {
								creeperEgg = new ItemStack(Material.MONSTER_EGG, 1, (byte) 50);
							}
						}
					} else {
						creeperEgg = new ItemStack(Material.valueOf(s), 1);
					}
					main.getRecipes().get(stack).add(creeperEgg);
				}
				
				// A fresh creeper egg and wither skull are built so that equals can pick out which
				// ingredients need their data value.
				if(!main.isVersionUnder1_9()) {
					creeperEgg = new SpawnEgg1_9(EntityType.CREEPER).toItemStack(1);
				} else {
					creeperEgg = new ItemStack(Material.MONSTER_EGG, 1, (byte) 50);
				}
				
				ItemStack wsEgg = new ItemStack(Material.SKULL_ITEM, 1, (byte) SkullType.WITHER.ordinal());
				ShapedRecipe recipe = new ShapedRecipe(stack);
				// Each grid cell is keyed by its own index digit, so list entry 5 sets key '5',
				// the right cell of the middle row.
				recipe.shape("012", "345", "678");
				for(int i = 0; i < 9; i++) {
					// Null or AIR entries are skipped and get no ingredient.
					if(main.getRecipes().get(stack).get(i) != null && main.getRecipes().get(stack).get(i).getType() != Material.AIR) {
						if(main.getRecipes().get(stack).get(i).equals(creeperEgg)) {
							recipe.setIngredient(Integer.toString(i).charAt(0), Material.MONSTER_EGG);
							// Passing the egg's MaterialData makes the ingredient carry its data
							// value as well as its material.
							recipe.setIngredient(Integer.toString(i).charAt(0), creeperEgg.getData());
						} else if(main.getRecipes().get(stack).get(i).equals(wsEgg)) {
							recipe.setIngredient(Integer.toString(i).charAt(0), Material.SKULL_ITEM);
							recipe.setIngredient(Integer.toString(i).charAt(0), wsEgg.getData());
						} else {
							recipe.setIngredient(Integer.toString(i).charAt(0), main.getRecipes().get(stack).get(i).getType());
						}
					}
				}
				Bukkit.getServer().addRecipe(recipe);
			}
		}
	}
}
