/*
 * Covers the lucky creeper turning nearby spawners into dropped items, the removal of invisible
 * countdown stands when a creeper dies or explodes, and egg drops from creeper deaths by
 * configured chance. Each boot uses its own subfolder, so drops can boot twice in one test.
 */
package me.lorrino;

import static org.bukkit.entity.EntityType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J21, J23, J24: spawner drops, deaths, stand cleanup. */
class DropsTest {
	@TempDir
	File dir;
	Host h;
	World w;

	void boot(String plugins, String config) throws Exception {
		// The subfolder name is the hash of the plugins and config strings together, so different
		// setups get different data folders.
		h = new Host(new File(dir, "" + (plugins + config).hashCode()), "1.9", plugins, config);
		w = h.server.getWorld();
		h.server.join("Steve", true);
	}

	/** Lucky blast by spawners of ZOMBIE (3 64 0) and PIG (1 65 0). */
	String lucky(String plugins) throws Exception {
		boot(plugins, null);
		// The spawned type is set before the block becomes a spawner. The spawner at 1 65 0 gets
		// no type set here and drops as Pig.
		w.getBlockAt(3, 64, 0).setSpawnedType(ZOMBIE);
		w.getBlockAt(3, 64, 0).setType(Material.MOB_SPAWNER);
		w.getBlockAt(1, 65, 0).setType(Material.MOB_SPAWNER);
		h.console("bce give Steve lucky");
		h.server.use(h.server.getPlayer("Steve"), w.getBlockAt(2, 63, 0), BlockFace.UP);
		h.tick(40);
		String out = h.out();
		// Both spawners drop above the creeper's spot, at y 65 and 66, and each spawner block is
		// removed exactly once.
		assertTrue(out.contains("DROPPED_ITEM at 2.5 65.0 0.5 holding MOB_SPAWNER") && out.contains("DROPPED_ITEM at 2.5 66.0 0.5 holding MOB_SPAWNER"), out);
		assertEquals(2, Host.count(out, "DROPPED_ITEM"));
		assertEquals(1, Host.count(out, "block 3 64 0 is now AIR"));
		assertEquals(1, Host.count(out, "block 1 65 0 is now AIR"));
		return out;
	}

	@Test
	void luckyDropsSilkSpawnersItems() throws Exception {
		// With WorldGuard and SilkSpawners both present, the drops carry a data value and a name
		// for each mob type.
		String out = lucky("WorldGuard,SilkSpawners");
		assertTrue(out.contains("holding MOB_SPAWNER:54 x1 'Zombie Spawner'") && out.contains("holding MOB_SPAWNER:90 x1 'Pig Spawner'"), out);
	}

	@Test
	void luckyWithoutBothPluginsDropsPlain() throws Exception {
		// SilkSpawners alone gives two plain spawner items.
		assertEquals(2, Host.count(lucky("SilkSpawners"), "holding MOB_SPAWNER x1"));
	}

	/** A countdown stand, a visible stand, a plain creeper. */
	Entity stands() throws Exception {
		boot("", null);
		h.console("bce give Steve autoignite");
		h.server.use(h.server.getPlayer("Steve"), w.getBlockAt(2, 63, 0), BlockFace.UP);
		h.server.getPlayer("Steve").teleport(new Location(w, 30, 64, 0));
		// Five ticks in, the autoignite countdown stand exists, and then a visible stand and a
		// plain creeper at 8.5 64 0.5 are added.
		h.tick(5);
		w.spawnEntity(new Location(w, 5.5, 64, 0.5), ARMOR_STAND);
		assertEquals(2, h.entities(ARMOR_STAND).size());
		return w.spawnEntity(new Location(w, 8.5, 64, 0.5), CREEPER);
	}

	void onlyVisibleLeft() {
		assertEquals(1, h.entities(ARMOR_STAND).size());
		assertTrue(((ArmorStand) h.entities(ARMOR_STAND).get(0)).isVisible());
	}

	@Test
	void deathRemovesInvisibleStands() throws Exception {
		Entity creeper = stands();
		h.server.kill(creeper);
		onlyVisibleLeft();
	}

	@Test
	void blastRemovesInvisibleStands() throws Exception {
		Entity creeper = stands();
		// Steve moves beside the plain creeper, so within 30 ticks it blows up at radius 3.
		h.server.getPlayer("Steve").teleport(new Location(w, 9, 64, 0));
		h.tick(30);
		assertTrue(creeper.isDead() && h.out().contains("explodes with radius 3"));
		onlyVisibleLeft();
	}

	/**
	 * Kills deaths creepers, then one zombie, at the same spot and returns the number of dropped
	 * items. At 100% with 60 creepers the result is exactly 60, so the zombie drops no egg.
	 */
	int drops(String config, int deaths) throws Exception {
		boot("", "custom-drops:\n" + config);
		for (int i = 0; i <= deaths; i++) {
			h.server.kill(w.spawnEntity(new Location(w, 10, 64, 10), i < deaths ? CREEPER : ZOMBIE));
		}
		String out = h.out();
		Set<String> eggs = new HashSet<>();
		Matcher m = Pattern.compile("DROPPED_ITEM at 10.5 64.5 10.5 holding MONSTER_EGG x1 '(\u00a76\u00a7l\\w+ Creeper Egg)'").matcher(out);
		while (m.find()) {
			eggs.add(m.group(1));
		}
		// Whenever items drop, more than one egg type must be among them.
		assertTrue(Host.count(out, "DROPPED_ITEM") == 0 || eggs.size() > 1);
		return Host.count(out, "DROPPED_ITEM");
	}

	@Test
	void alwaysDropAtHundredPercent() throws Exception {
		assertEquals(60, drops("  chance-of-drop-percent: 100\n", 60));
	}

	@Test
	void neverDropAtZeroOrWhenOff() throws Exception {
		// At 0% with 5000 deaths nothing drops. With drops disabled, 100% also gives nothing.
		assertEquals(0, drops("  chance-of-drop-percent: 0\n", 5000));
		assertEquals(0, drops("  enabled: false\n  chance-of-drop-percent: 100\n", 50));
	}
}
