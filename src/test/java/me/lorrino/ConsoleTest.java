/*
 * Feeds the console loop a script of lines (a join with op, a slash command, a hold report and one
 * tick), then checks the whole printed transcript. When the input runs out the plugin is disabled,
 * and saving config.yml is the last thing printed.
 */
package me.lorrino;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.Server;
import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The console, as a user drives it. */
class ConsoleTest {
	@TempDir
	File dir;

	@Test
	void giveThenHold() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Server server = new Server(dir, "1.9", "", new PrintStream(bytes, true, "UTF-8"));
		// The command is typed with its leading slash, and the give still goes through.
		Main.run(server, new BufferedReader(new StringReader("join Steve op\n/bce give Steve nuke 2\nSteve hold 0\ntick\n")));
		String out = bytes.toString("UTF-8");
		assertTrue(out.contains("\n[to Steve] §8[§a§lLorriNo§8]§f You received 2 §aNuke Creeper Eggs\n"), out);
		assertTrue(out.contains("\nSteve holds MONSTER_EGG x2 '§6§lNuke Creeper Egg' [§fUse this egg to obliterate, §fan area]"), out);
		assertTrue(out.endsWith("\nDisabling LorriNo\nsaved " + new File(dir, "LorriNo/config.yml") + "\n"), out);
	}
}
