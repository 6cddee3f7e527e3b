/*
 * Drives the plugin's command from the console and from players with and without permission, then
 * checks the chat lines each side gets and the eggs that land in inventories. Each test boots its
 * own server in a fresh temporary folder. host.out() is called before each action to discard
 * earlier output, so later reads hold only that action's lines.
 */
package me.lorrino;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** J2-J5: the command and the disable, through the server. */
class CommandTest {
	@TempDir
	File dir;

	/**
	 * Sums the stack amounts of non-empty slots whose display name contains name, so "Egg" counts
	 * all types together: for example, 4 Nuke plus 1 Fiery gives 5.
	 */
	static int eggs(Player p, String name) {
		return Arrays.stream(p.getInventory().getContents()).filter(Objects::nonNull)
				.filter(i -> i.getItemMeta().getDisplayName().contains(name)).mapToInt(ItemStack::getAmount).sum();
	}

	@Test
	void helpOnHelpWrongWordOrCount() throws Exception {
		Host host = new Host(dir);
		host.out();
		// Covers the help word, an unknown word, no arguments, and give with too few and too many
		// arguments, and each prints the help header.
		for (String line : new String[] { "bce help", "bce what", "bce", "bce give Steve", "bce give a b c d" }) {
			host.console(line);
			assertTrue(host.out().contains("[to console] §a§l  LorriNo Help"), line);
		}
	}

	@Test
	void withoutPermissionOnlyTheLine() throws Exception {
		Host host = new Host(dir);
		Player alex = host.server.join("Alex", false);
		host.out();
		for (String line : new String[] { "bce help", "bce list", "bce eggs", "bce give Alex nuke", "bce give Alex nuke 2" }) {
			host.server.dispatchCommand(alex, line);
			// assertEquals proves the refusal line is the only output, with no menu sound or give
			// message.
			assertEquals("[to Alex] §8[§a§lLorriNo§8] §cYou don't have permission to use this!\n", host.out(), line);
		}
		assertEquals(0, eggs(alex, "Egg"));
		assertNull(alex.getOpenInventory());
	}

	@Test
	void listNamesEachEggType() throws Exception {
		Host host = new Host(dir);
		host.out();
		host.console("lorrino list");
		// The list is framed by two lines holding a single space, with one bullet per type in this
		// fixed order of twelve.
		String want = "[to console]  \n";
		for (String t : "autoignite charged machinegun populous draining nuke fiery flashbang smoker sandstacker lucky wither".split(" ")) {
			want += "[to console] §7    ⦁ " + t + "\n";
		}
		assertEquals(want + "[to console]  \n", host.out());
	}

	@Test
	void giveHandsEggsAndRefusesBadInput() throws Exception {
		Host host = new Host(dir);
		Player steve = host.server.join("Steve", true);
		host.out();
		host.console("bce give Steve nuke");
		String out = host.out();
		assertTrue(out.contains("[to console] §8[§a§lLorriNo§8]§f You have given §fSteve 1 §aNuke Creeper Eggs"), out);
		assertTrue(out.contains("[to Steve] §8[§a§lLorriNo§8]§f You received 1 §aNuke Creeper Eggs"), out);
		assertEquals(1, eggs(steve, "Nuke"));
		host.console("bce give Steve nuke 3");
		// An amount of 0 still gives one egg, as the Fiery count of 1 below shows.
		host.console("bce give Steve fiery 0");
		// 1 from the first give plus 3 from the second.
		assertEquals(4, eggs(steve, "Nuke"));
		assertEquals(1, eggs(steve, "Fiery"));
		host.out();
		host.console("bce give Steve nuke x");
		assertTrue(host.out().contains("Please use a valid amount!"));
		for (String line : new String[] { "bce give Steve bogus", "bce give Steve bogus 2" }) {
			host.console(line);
			assertTrue(host.out().contains("Please use a valid type of egg!"), line);
		}
		// Naming a player who is not online prints nothing at all and gives nothing.
		host.console("bce give Bob nuke");
		host.console("bce give Bob nuke 2");
		assertEquals("", host.out());
		// 4 Nuke plus 1 Fiery, so neither the bad amount nor the bad type added any eggs.
		assertEquals(5, eggs(steve, "Egg"));
	}

	@Test
	void stopReloadsConfigFromDiskAndSavesIt() throws Exception {
		Host host = new Host(dir);
		File file = new File(dir, "LorriNo/config.yml");
		String text = new String(Files.readAllBytes(file.toPath()), UTF_8);
		// The file is edited after enabling, so the plugin's config in memory still holds the old
		// value until the server stops.
		Files.write(file.toPath(), text.replace("machine-gun-tnt: 5", "machine-gun-tnt: 7").getBytes(UTF_8));
		host.out();
		host.server.stop();
		assertTrue(host.out().contains("saved "));
		Map<?, ?> saved = new Yaml().load(new String(Files.readAllBytes(file.toPath()), UTF_8));
		// SnakeYAML loads the plain number as an Integer, which is why it equals the int 7.
		assertEquals(7, ((Map<?, ?>) saved.get("creeper-settings")).get("machine-gun-tnt"));
		assertEquals(7, host.plugin.getConfig().getInt("creeper-settings.machine-gun-tnt"));
	}
}
