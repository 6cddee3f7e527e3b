/*
 * Checks that the 1.9 spawn egg helper builds a MONSTER_EGG stack of the given size that reads
 * back as a creeper, and that reading a non-egg item or null throws IllegalArgumentException. A
 * Host is booted first, so a server and plugin are running before the helper is used.
 */
package me.lorrino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import me.lorrino.core.SpawnEgg1_9;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J26: the 1.9 spawn egg helper. */
class SpawnEggTest {
	@TempDir
	File dir;

	@Test
	void eggCarriesItsTypeAndOtherItemsAreRefused() throws Exception {
		new Host(dir);
		ItemStack egg = new SpawnEgg1_9(EntityType.CREEPER).toItemStack(2);
		assertEquals(Material.MONSTER_EGG, egg.getType());
		assertEquals(2, egg.getAmount());
		assertEquals(EntityType.CREEPER, SpawnEgg1_9.fromItemStack(egg).getSpawnedType());
		assertThrows(IllegalArgumentException.class, () -> SpawnEgg1_9.fromItemStack(new ItemStack(Material.TNT)));
		assertThrows(IllegalArgumentException.class, () -> SpawnEgg1_9.fromItemStack(null));
	}
}
