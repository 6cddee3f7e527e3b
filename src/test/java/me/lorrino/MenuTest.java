/*
 * Opens the egg menu as Steve and clicks through it. Checks the menu layout and that the recipe
 * view and the menu cannot be taken from. Checks that the registered recipes and the recipe view
 * match the crafting-recipes config, and how the crafting and drop switches change the menu.
 */
package me.lorrino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J6-J8: the egg menu, the recipe view and the registered recipes. */
class MenuTest {
	@TempDir
	File dir;

	/**
	 * Maps a configured material to how the server prints it: CREEPER_EGG becomes MONSTER_EGG,
	 * WITHER_SKULL becomes SKULL_ITEM with data 1, and anything else is unchanged.
	 */
	static String cell(String configured) {
		return configured.equals("CREEPER_EGG") ? "MONSTER_EGG" : configured.equals("WITHER_SKULL") ? "SKULL_ITEM:1" : configured;
	}

	static Player menu(Host host) {
		Player steve = host.server.join("Steve", true);
		host.server.dispatchCommand(steve, "bce eggs");
		return steve;
	}

	@Test
	void eggsOpensTheMenu() throws Exception {
		Host host = new Host(dir);
		// Clones taken before the menu opens let the last assert show that building the menu left
		// the plugin's egg stacks unchanged.
		List<ItemStack> own = host.plugin.getCreeperItemStacks().stream().map(ItemStack::clone).collect(Collectors.toList());
		Player steve = menu(host);
		host.out();
		host.server.dispatchCommand(steve, "bce eggs");
		assertTrue(host.out().startsWith("sound ENTITY_ITEM_PICKUP for Steve\nSteve opened "));
		Inventory menu = steve.getOpenInventory();
		assertEquals("§2§lLorriNo", menu.getTitle());
		assertEquals(36, menu.getSize());
		HashSet<String> names = new HashSet<>();
		for (int s = 0; s < 36; s++) {
			ItemStack item = menu.getItem(s);
			// The border is the top and bottom rows and the first and last columns; for example,
			// slot 17 is column 8.
			if (s % 9 == 0 || s % 9 == 8 || s < 9 || s > 26) {
				assertEquals(Material.STAINED_GLASS_PANE, item.getType(), "slot " + s);
			} else if (s != 25) {
				List<String> lore = item.getItemMeta().getLore();
				// Every inner slot but 25 ends its lore with the plugin's GUI line, and their
				// names together equal the egg names.
				assertEquals(host.plugin.getGuiMessage(), lore.get(lore.size() - 1));
				names.add(item.getItemMeta().getDisplayName());
			}
		}
		assertEquals(new HashSet<>(host.plugin.getCreeperItemStacksNames()), names);
		assertEquals("§2§lComing Soon", menu.getItem(25).getItemMeta().getDisplayName());
		assertEquals(own, host.plugin.getCreeperItemStacks());
	}

	@Test
	void clickingAnEggOpensItsRecipeAndBothStayReadOnly() throws Exception {
		Host host = new Host(dir);
		Player steve = menu(host);
		Inventory menu = steve.getOpenInventory();
		// A border pane and the Coming Soon slot leave the same menu open.
		host.server.click(steve, 0);
		host.server.click(steve, 25);
		assertSame(menu, steve.getOpenInventory());
		host.server.click(steve, 24);
		Inventory view = steve.getOpenInventory();
		assertEquals("§c§lCrafting Recipes", view.getTitle());
		assertEquals(27, view.getSize());
		assertEquals(host.plugin.getWitherEgg(), view.getItem(16));
		List<String> recipe = host.plugin.getConfig().getStringList("crafting-recipes.wither-egg");
		// The recipe grid fills the first three columns of the three rows, and its result sits at
		// slot 16.
		int[] slots = { 0, 1, 2, 9, 10, 11, 18, 19, 20 };
		for (int i = 0; i < 9; i++) {
			ItemStack item = view.getItem(slots[i]);
			assertEquals(cell(recipe.get(i)), item.getType() + (item.getDurability() == 0 ? "" : ":" + item.getDurability()));
		}
		host.server.click(steve, 16);
		host.server.click(steve, 0);
		// Clicking the result and a grid cell takes nothing, and Steve's own inventory stays
		// empty.
		assertFalse(host.out().contains(" took "));
		assertTrue(Arrays.stream(steve.getInventory().getContents()).allMatch(Objects::isNull));
	}

	@Test
	void recipesFollowTheConfig() throws Exception {
		Host host = new Host(dir);
		List<String> lines = Arrays.asList(host.out().split("\n"));
		for (ItemStack egg : host.plugin.getCreeperItemStacks()) {
			String name = egg.getItemMeta().getDisplayName();
			// The first word of the stripped name picks the key; for example, "Nuke Creeper Egg"
			// gives crafting-recipes.nuke-egg.
			String type = ChatColor.stripColor(name).split(" ")[0].toLowerCase();
			List<String> cells = host.plugin.getConfig().getStringList("crafting-recipes." + type + "-egg");
			String want = "recipe registered: " + name + " from";
			for (int i = 0; i < 9; i++) {
				// Rows are marked by " | ", as in "from | A B C | D E F | G H I".
				want += (i % 3 == 0 ? " | " : " ") + cell(cells.get(i));
			}
			assertTrue(lines.contains(want), want);
		}
	}

	@Test
	void noGuiLineWithoutDropsAndNoViewWithoutCrafting() throws Exception {
		Host host = new Host(dir, "1.9", "", "crafting-recipes:\n  enabled: false\ncustom-drops:\n  enabled: false\n");
		Player steve = menu(host);
		// With drops off, the menu item equals the plain egg, with no GUI line added.
		assertEquals(host.plugin.getAutoIgniteEgg(), steve.getOpenInventory().getItem(10));
		host.server.click(steve, 10);
		assertEquals("§2§lLorriNo", steve.getOpenInventory().getTitle());
		// With crafting off, the click keeps the menu open and prints no exception.
		assertFalse(host.out().contains("Exception"));
	}

	@Test
	void recipeViewDropsAConfiguredGuiLine() throws Exception {
		Host host = new Host(dir, "1.9", "", "crafting-recipes:\n  gui-message: '&bRECIPE'\n");
		Player steve = menu(host);
		host.server.click(steve, 10);
		assertEquals("§c§lCrafting Recipes", steve.getOpenInventory().getTitle());
		// With a custom GUI line, the recipe view still shows the plain egg as its result.
		assertEquals(host.plugin.getAutoIgniteEgg(), steve.getOpenInventory().getItem(16));
	}
}
