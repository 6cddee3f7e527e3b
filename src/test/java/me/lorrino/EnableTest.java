/*
 * Checks what enabling leaves behind: the config file, twelve eggs with gold bold names and lore
 * lines that start white, twelve recipes and five listeners reported in the startup log, and one
 * command reachable as both lorrino and bce. Turning recipes off in config registers none.
 */
package me.lorrino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1: the plugin as the server enables it. */
class EnableTest {
	@TempDir
	File dir;

	@Test
	void enableWritesConfigBuildsEggsAndRegistersRecipesListenersAndCommand() throws Exception {
		Host host = new Host(dir);
		String out = host.out();
		assertTrue(new File(dir, "LorriNo/config.yml").exists());
		assertEquals(12, host.plugin.getCreeperItemStacks().size());
		for (ItemStack egg : host.plugin.getCreeperItemStacks()) {
			assertTrue(egg.getItemMeta().getDisplayName().matches("\u00a76\u00a7l\\w+ Creeper Egg"));
			assertTrue(egg.getItemMeta().getLore().stream().allMatch(l -> l.startsWith(ChatColor.WHITE.toString())));
		}
		assertEquals(12, host.plugin.getCreeperEggNames().size());
		assertEquals(12, host.plugin.getEntityCreeperNames().size());
		assertEquals("\u00a74Nuke Creeper", host.plugin.getNukeCreeperName());
		assertEquals(12, Host.count(out, "recipe registered: "));
		assertEquals(5, Host.count(out, "listener registered: "));
		assertTrue(host.server.getPluginCommand("lorrino").getExecutor() != null);
		// Both names return the same command object.
		assertTrue(host.server.getPluginCommand("bce") == host.server.getPluginCommand("lorrino"));
	}

	@Test
	void recipesOffRegistersNone() throws Exception {
		Host host = new Host(dir, "1.9", "", "crafting-recipes:\n  enabled: false\n");
		assertFalse(host.out().contains("recipe registered"));
		assertTrue(host.plugin.getRecipes().isEmpty());
	}
}
