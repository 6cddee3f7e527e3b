/*
 * Every inventory click on the server comes through here, and the kind of view is recognised only
 * by comparing the inventory's title string, so any inventory with the same coloured title is
 * treated the same way. Egg names, the crafting flag and the recipe builder all come from the
 * shared plugin object.
 */
package me.lorrino.listener;

import me.lorrino.core.CreeperMain;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps the egg menu and the recipe view read-only; clicking an egg in the egg menu opens its
 * crafting recipe.
 */
public class InventoryClick implements Listener{
	private CreeperMain main;
	public InventoryClick(CreeperMain main){
		this.main = main;
	}
	@EventHandler
	public void onClick(InventoryClickEvent e){
		String title = e.getInventory().getTitle();
		if(title.equals(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "LorriNo")){
			// The click is cancelled before the egg check, so even a click that opens a recipe
			// moves no item.
			e.setCancelled(true);
			ItemStack clicked = e.getCurrentItem();
			// A recipe opens only for a non-null item with meta whose display name is on the
			// plugin's egg list, and only while crafting is on.
			if(clicked != null && clicked.hasItemMeta() && main.getCreeperItemStacksNames().contains(clicked.getItemMeta().getDisplayName()) && main.getCraftingEnabled()){
				Player p = (Player) e.getWhoClicked();
				p.openInventory(main.getCraftingMenu().createCraftingMenu(p, clicked));
			}
		}else if(title.equals(ChatColor.RED + "" + ChatColor.BOLD + "Crafting Recipes")){
			e.setCancelled(true);
		}
	}
}
