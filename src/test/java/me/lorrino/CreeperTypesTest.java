/*
 * Each test boots a fresh Host, with an optional config.yml, and gives the operator Steve one egg.
 * Steve uses it on the top face of the stone at 2 63 0, so the creeper stands at 2.5 64 0.5, and
 * blast() then ticks until an explosion is logged. Assertions read the printed log, the entity
 * list and block types. spawn replaces h, so at, set and type only work after it has run.
 */
package me.lorrino;

import static org.bukkit.Material.*;
import static org.bukkit.entity.EntityType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J11-J20, J22: each creeper, from its egg on the stone at 2 63 0. */
class CreeperTypesTest {
	@TempDir
	File dir;
	Host h;

	Location at(double x, double y, double z) {
		return new Location(h.server.getWorld(), x, y, z);
	}

	void set(int x, int y, int z, Material m) {
		h.server.getWorld().getBlockAt(x, y, z).setType(m);
	}

	Material type(int x, int y, int z) {
		return h.server.getWorld().getBlockAt(x, y, z).getType();
	}

	/** Steve uses the egg, then steps far off when away. */
	void spawn(String config, String egg, boolean away) throws Exception {
		// A null config writes no file first, so the plugin's default config is used.
		h = new Host(dir, "1.9", "", config);
		Player steve = h.server.join("Steve", true);
		set(2, 63, 0, STONE);
		h.console("bce give Steve " + egg);
		h.server.use(steve, h.server.getWorld().getBlockAt(2, 63, 0), BlockFace.UP);
		if (away) {
			// With away, Steve stands 27.5 blocks east of the creeper, far from where it blows.
			steve.teleport(at(30, 64, 0));
		}
	}

	/** Ticks till a blast; what was printed. */
	String blast() {
		StringBuilder out = new StringBuilder(h.out());
		// Stops at the first output holding an explosion line, or after 200 ticks. The text
		// returned also includes whatever was printed before the first tick.
		for (int i = 0; i < 200 && out.indexOf(" explodes with radius") < 0; i++) {
			h.tick(1);
			out.append(h.out());
		}
		return out.toString();
	}

	@Test
	void autoIgniteCountsDownThenBlowsUp() throws Exception {
		spawn(null, "autoignite", true);
		// The test's own visible stand must survive the cleanup of the countdown stands.
		List<Entity> stand = Arrays.asList(h.server.getWorld().spawnEntity(at(4, 64, 0), ARMOR_STAND));
		String out = blast();
		assertTrue(out.contains("gets DAMAGE_RESISTANCE") && out.contains("effect FLAME x8"));
		List<String> shown = new ArrayList<>(), countdown = new ArrayList<>();
		// Gathers each rename of the invisible countdown stand up to the first removal, taking the
		// text after the red bold codes.
		Matcher m = Pattern.compile("ARMOR_STAND '\u00a7c\u00a7l(\\S+)' .* invisible renamed").matcher(out.substring(0, out.indexOf("removed")));
		while (m.find()) {
			shown.add(m.group(1));
		}
		// Builds the expected names 0.59, 0.58 and so on down to 0.0, since Double.toString(0 /
		// 100.0) gives "0.0".
		for (int i = 59; i >= 0; i--) {
			countdown.add(Double.toString(i / 100.0));
		}
		// Only the last 60 names are checked, and each steps down by 0.01.
		assertEquals(countdown, shown.subList(shown.size() - 60, shown.size()));
		// The creeper is gone, and only the test's stand remains.
		assertTrue(h.entities(CREEPER).isEmpty() && stand.equals(h.entities(ARMOR_STAND)));
		h.console("bce give Steve autoignite");
		h.server.use(h.server.getPlayer("Steve"), h.server.getWorld().getBlockAt(2, 63, 0), BlockFace.UP);
		// A second autoignite creeper is killed before it can blow.
		h.server.kill(h.entities(CREEPER).get(0));
		h.tick(6);
		// No throw follows within 6 ticks, and the countdown stand is cleared with the creeper.
		assertEquals(0, Host.count(h.out(), "threw"));
		assertEquals(stand, h.entities(ARMOR_STAND));
	}

	@Test
	void populousMakesFourSelfBlowingCreepers() throws Exception {
		spawn(null, "populous", true);
		Entity original = h.entities(CREEPER).get(0);
		// Four ticks after spawning, the first creeper is dead and four stands exist.
		h.tick(4);
		assertTrue(original.isDead());
		assertEquals(4, h.entities(ARMOR_STAND).size());
		// The stand is added after the count of four, so it is not part of it.
		List<Entity> stand = Arrays.asList(h.server.getWorld().spawnEntity(at(4, 64, 0), ARMOR_STAND));
		// All four new creepers stand within 5 blocks of where the first one was.
		assertEquals(4, h.entities(CREEPER).stream().filter(c -> c.getLocation().distance(original.getLocation()) < 5).count());
		h.tick(100);
		// Each of the four explodes at radius 3 within 100 ticks.
		assertEquals(4, Host.count(h.out(), "explodes with radius 3"));
		assertTrue(h.entities(CREEPER).isEmpty() && stand.equals(h.entities(ARMOR_STAND)));
	}

	@Test
	void chargedIsPowered() throws Exception {
		spawn(null, "charged", false);
		String out = blast();
		// The powered creeper blows at radius 6, where plain ones in these tests use 3.
		assertTrue(out.contains("'\u00a7bCharged Creeper' at 2.5 64.0 0.5 health 20.0 is powered"));
		assertTrue(out.contains("explodes with radius 6"));
	}

	@Test
	void nukeBlastBecomesPowerTen() throws Exception {
		spawn(null, "nuke", false);
		set(9, 64, 0, STONE);
		String out = blast();
		assertTrue(out.contains("'\u00a74Nuke Creeper' at 2.5 64.0 0.5 health 20.0 effects [DAMAGE_RESISTANCE"));
		assertTrue(out.contains("explosion of power 10.0 at 2.5 64.0 0.5"));
		// The stone under the creeper is turned to air exactly once.
		assertEquals(1, Host.count(out, "block 2 63 0 is now AIR"));
		assertEquals(AIR, type(9, 64, 0));
	}

	@Test
	void blastCancelledByAnotherPluginHasNoEggEffect() throws Exception {
		spawn(null, "nuke", false);
		// A second listener cancels every explosion, and then the nuke's own blast must not
		// follow.
		h.server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void protect(EntityExplodeEvent e) {
				e.setCancelled(true);
			}
		}, h.plugin);
		set(9, 64, 0, STONE);
		assertFalse(blast().contains("explosion of power"));
		assertEquals(STONE, type(9, 64, 0));
	}

	@Test
	void machineGunStopsAtZeroTnt() throws Exception {
		// With 0 TNT configured, 40 ticks after the blast there is exactly one primed TNT.
		spawn("creeper-settings:\n  machine-gun-tnt: 0\n", "machinegun", false);
		blast();
		h.tick(40);
		assertEquals(1, h.entities(PRIMED_TNT).size());
	}

	@Test
	void machineGunFiresConfiguredTnt() throws Exception {
		spawn("creeper-settings:\n  machine-gun-tnt: 3\n", "machinegun", false);
		blast();
		// Each wait pairs with the TNT count expected after it: cumulative ticks 3, 8 and 13 each
		// add one, then 30 more ticks add none, so with 3 configured one TNT is fired every 5
		// ticks.
		int[] waits = { 2, 1, 4, 1, 4, 1, 30 }, tnt = { 0, 1, 1, 2, 2, 3, 3 };
		for (int i = 0; i < waits.length; i++) {
			h.tick(waits[i]);
			assertEquals(tnt[i], h.entities(PRIMED_TNT).size(), "step " + i);
		}
		// The third TNT sits 2 blocks above the creeper's spot.
		assertEquals("2.5 66.0 0.5", h.entities(PRIMED_TNT).get(2).getLocation().toString());
	}

	@Test
	void drainingEmptiesWater() throws Exception {
		spawn(null, "draining", false);
		set(4, 66, 2, WATER);
		set(0, 62, -2, STATIONARY_WATER);
		set(5, 64, 0, WATER);
		// The water blocks at 4 66 2 and 0 62 -2 are emptied, while the one at 5 64 0 still holds
		// water afterwards.
		blast();
		assertEquals(AIR, type(4, 66, 2));
		assertEquals(AIR, type(0, 62, -2));
		assertEquals(WATER, type(5, 64, 0));
	}

	@Test
	void fierySetsAirOnFire() throws Exception {
		spawn(null, "fiery", false);
		set(5, 65, 3, STONE);
		blast();
		// Nothing burns for 2 ticks after the blast. On the third tick 8 * 3 * 8 - 1 = 191 blocks
		// catch fire: the box x -2..5, y 63..65, z -4..3, less the stone at 5 65 3.
		h.tick(2);
		assertEquals(0, Host.count(h.out(), "FIRE"));
		h.tick(1);
		assertEquals(8 * 3 * 8 - 1, Host.count(h.out(), "is now FIRE"));
		assertEquals(STONE, type(5, 65, 3));
		assertEquals(FIRE, type(-2, 63, -4));
		// 6 64 0 and 2 66 0 lie just outside that box.
		assertEquals(AIR, type(6, 64, 0));
		assertEquals(AIR, type(2, 66, 0));
	}

	@Test
	void flashBangSparesOwner() throws Exception {
		spawn(null, "flashbang", false);
		// Alex stands 6.5 blocks from the creeper and Bob 8.5. Only Alex gets the three effects,
		// and neither Bob nor Steve, the egg's user, gets any.
		h.server.join("Alex", true).teleport(at(9, 64, 0));
		h.server.join("Bob", true).teleport(at(11, 64, 0));
		String out = blast();
		for (String effect : new String[] { "SLOW", "CONFUSION", "BLINDNESS" }) {
			assertTrue(Pattern.compile("PLAYER Alex .* gets " + effect + " 5 for 200 ticks").matcher(out).find(), effect);
		}
		assertFalse(Pattern.compile("PLAYER (Steve|Bob) .* gets ").matcher(out).find());
	}

	@Test
	void smokerSmokesFortyTimes() throws Exception {
		spawn(null, "smoker", false);
		h.server.join("Alex", true).teleport(at(25, 64, 0));
		blast();
		// 25 bursts come on tick 1, none on the next two, and 25 on tick 4. Then 950 come over 200
		// ticks: 25 every third tick, 40 rounds and 1000 bursts in all.
		int[] waits = { 1, 2, 1, 200 }, smoke = { 25, 0, 25, 950 };
		for (int i = 0; i < waits.length; i++) {
			h.tick(waits[i]);
			String out = h.out();
			assertEquals(smoke[i], Host.count(out, "effect LARGE_SMOKE x10 at "), "step " + i);
			// Alex, 22.5 blocks away, is never named in the smoke output.
			assertEquals(0, Host.count(out, "Alex"));
		}
	}

	@Test
	void sandStackerDropsSand() throws Exception {
		spawn(null, "sandstacker", false);
		String out = blast();
		// 200 falling sand blocks fill the creeper's column from y 65 up to 264.
		assertEquals(200, Host.count(out, "FALLING_BLOCK at 2.5 "));
		assertTrue(out.contains("FALLING_BLOCK at 2.5 65.0 0.5 of SAND") && out.contains("FALLING_BLOCK at 2.5 264.0 0.5 of SAND"));
	}

	@Test
	void witherCountsDownThenGoes() throws Exception {
		spawn("creeper-settings:\n  wither-duration-secs: 3\n", "wither", false);
		String out = blast();
		for (int left = 3; left > 0; left--) {
			String name = "\u00a7c\u00a7l" + left + "sec left";
			assertTrue(out.contains("WITHER '" + name + "'") && out.contains("boss bar UPDATE_NAME: " + name), name);
			// Each countdown name lasts 20 ticks, but the last wait is 19, so the wither is still
			// there until one more tick removes it.
			h.tick(left == 1 ? 19 : 20);
			out = h.out();
		}
		assertEquals(1, h.entities(WITHER).size());
		h.tick(1);
		assertTrue(h.entities(WITHER).isEmpty());
	}
}
