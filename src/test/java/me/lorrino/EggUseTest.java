/*
 * Uses eggs through the server's right-click, on the stone at 2 63 0 or into the air. It checks
 * where each creeper appears, the spawn effects and who sees them, how the held stack is used up,
 * permission refusals, targeting water from the air and behaviour on a 1.8 server.
 */
package me.lorrino;

import static org.bukkit.Material.*;
import static org.bukkit.entity.EntityType.CREEPER;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J9, J10, J25: using the eggs. */
class EggUseTest {
	@TempDir
	File dir;
	Host h;

	Player boot(String version) throws Exception {
		h = new Host(dir, version, "", null);
		h.server.getWorld().getBlockAt(2, 63, 0).setType(STONE);
		return h.server.join("Steve", true);
	}

	/** Right-click the stone at 2 63 0, or the air (face null). */
	void use(Player p, BlockFace face) {
		// With a null face the click goes into the air, with no block.
		h.server.use(p, face == null ? null : h.server.getWorld().getBlockAt(2, 63, 0), face);
	}

	@Test
	void eggOnAFaceSpawnsNamedCreeperBesideIt() throws Exception {
		Player steve = boot("1.9");
		// Alex, 42.5 blocks away, must see none of the spawn effects.
		h.server.join("Alex", true).teleport(new Location(h.server.getWorld(), 45, 64, 0));
		h.console("bce give Steve nuke 2");
		h.out();
		use(steve, BlockFace.UP);
		String out = h.out();
		assertTrue(out.contains("CREEPER '\u00a74Nuke Creeper' at 2.5 64.0 0.5"), out);
		assertEquals(20, Host.count(out, "sound BLOCK_LAVA_POP for Steve"));
		assertEquals(20, Host.count(out, "effect FLAME x8 at 2.5 64.0 0.5 for Steve"));
		assertEquals(0, Host.count(out, "for Alex"));
		// Two eggs were given and one was used.
		assertEquals(1, steve.getItemInHand().getAmount());
		h.console("bce give Steve charged 5");
		steve.getInventory().setHeldItemSlot(1);
		// Each face spawns the creeper one block off that face of the stone: DOWN gives y 62.0,
		// NORTH gives z -0.5 and EAST gives x 3.5.
		for (String f : new String[] { "DOWN 2.5 62.0 0.5", "NORTH 2.5 63.0 -0.5", "SOUTH 2.5 63.0 1.5",
				"EAST 3.5 63.0 0.5", "WEST 1.5 63.0 0.5" }) {
			use(steve, BlockFace.valueOf(f.split(" ")[0]));
			assertTrue(h.out().contains("'\u00a7bCharged Creeper' at " + f.substring(f.indexOf(' ') + 1)), f);
		}
		steve.getInventory().setHeldItemSlot(0);
		// A copy of the last held egg goes into slot 5. Using the egg in hand empties the hand,
		// while slot 5 keeps its one.
		steve.getInventory().setItem(5, steve.getItemInHand());
		use(steve, BlockFace.UP);
		assertNull(steve.getItemInHand());
		assertEquals(1, steve.getInventory().getItem(5).getAmount());
		h.console("bce give Steve autoignite");
		h.out();
		use(steve, BlockFace.UP);
		out = h.out();
		// The autoignite creeper spawns once and takes the egg's own name.
		assertEquals(1, Host.count(out, "spawned"));
		assertTrue(out.contains("CREEPER '\u00a76\u00a7lAutoIgnite Creeper Egg' at 2.5 64.0 0.5"), out);
	}

	@Test
	void withoutEggTypePermissionNothingSpawns() throws Exception {
		boot("1.9");
		Player alex = h.server.join("Alex", false);
		// With water at 3 65 0, the air click from slot 2 also has a target.
		h.server.getWorld().getBlockAt(3, 65, 0).setType(WATER);
		h.console("bce give Alex nuke");
		h.console("bce give Alex autoignite");
		h.console("bce give Alex charged");
		for (int slot = 0; slot < 3; slot++) {
			alex.getInventory().setHeldItemSlot(slot);
			use(alex, slot < 2 ? BlockFace.UP : null);
			// Each refused use leaves its egg stack at 1.
			assertEquals(1, alex.getItemInHand().getAmount());
		}
		h.tick(5);
		// One refusal line for each of the three attempts, and no creeper.
		assertEquals(3, Host.count(h.out(), "[to Alex] \u00a78[\u00a7a\u00a7lLorriNo\u00a78] \u00a7cYou don't have permission"));
		assertTrue(h.entities(CREEPER).isEmpty());
	}

	@Test
	void eggTowardWaterWithinFiveSpawnsOnIt() throws Exception {
		Player steve = boot("1.9");
		h.console("bce give Steve charged");
		h.console("bce give Steve populous");
		h.server.getWorld().getBlockAt(6, 65, 0).setType(WATER);
		// Water at 6 65 0 is out of reach, so nothing spawns.
		use(steve, null);
		assertTrue(h.entities(CREEPER).isEmpty());
		h.server.getWorld().getBlockAt(3, 65, 0).setType(WATER);
		h.out();
		steve.getInventory().setItem(5, steve.getItemInHand());
		// Water at 3 65 0 is close enough, and the creeper stands on that block.
		use(steve, null);
		assertTrue(h.out().contains("CREEPER '\u00a7bCharged Creeper' at 3.5 65.0 0.5"));
		assertNull(steve.getItemInHand());
		assertEquals(1, steve.getInventory().getItem(5).getAmount());
		steve.getInventory().setHeldItemSlot(1);
		// Stationary water is targeted the same way.
		h.server.getWorld().getBlockAt(3, 65, 0).setType(STATIONARY_WATER);
		use(steve, null);
		assertTrue(h.out().contains("CREEPER '\u00a76\u00a7lPopulous Creeper Egg' at 3.5 65.0 0.5"));
	}

	@Test
	void oldNamesDataEggsV18CreeperNoBarOn18() throws Exception {
		Player steve = boot("1.8");
		h.console("bce give Steve wither");
		h.console("bce give Steve autoignite");
		// On 1.8 the egg is marked by durability 50 instead of an EntityTag.
		assertEquals(50, steve.getItemInHand().getDurability());
		assertFalse(steve.getItemInHand().toString().contains("EntityTag"));
		h.server.dispatchCommand(steve, "bce eggs");
		// On 1.8 the menu plays the older ITEM_PICKUP sound.
		assertTrue(h.out().contains("sound ITEM_PICKUP for Steve"));
		use(steve, BlockFace.UP);
		assertTrue(h.entities(CREEPER).get(0) instanceof org.bukkit.craftbukkit.v1_8_R3.entity.CraftCreeper);
		steve.getInventory().setHeldItemSlot(1);
		h.server.use(steve, h.server.getWorld().getBlockAt(20, 63, 0), BlockFace.UP);
		h.tick(100);
		String out = h.out();
		// Two spawns at 20 pops each, all under the older sound name.
		assertEquals(40, Host.count(out, "sound LAVA_POP for Steve"));
		assertTrue(out.contains("WITHER '\u00a7c\u00a7l10sec left'"));
		assertEquals(2, Host.count(out, "explodes with radius 3"));
		// None of the newer-version sound names, boss bars or throws appear on 1.8.
		assertEquals(0, Host.count(out, "BLOCK_LAVA_POP") + Host.count(out, "boss bar") + Host.count(out, "threw"));
	}
}
