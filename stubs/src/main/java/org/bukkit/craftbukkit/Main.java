// Stand-in (stubs/) for the server's main class: the console of the stand-in server, one action a line.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Reads console lines from standard input and turns each into one action on the server: a player
 * joins, a block is set, a command is dispatched, time ticks, or a named player acts; any line
 * that throws prints the usage. Unlike the real server's main class, it ignores its arguments,
 * starts no Minecraft server, and takes the version and other plugins from system properties.
 */
public final class Main {
	private static final String USAGE = "usage: join NAME [op] | [NAME] /COMMAND ARGS | NAME hold SLOT | NAME use [X Y Z FACE]"
			+ " | NAME click SLOT | NAME tp X Y Z | set X Y Z MATERIAL [MOB] | kill ID | tick [N] | entities | stop";

	private Main() {
	}

	/** Settings: standin.version (1.9 unless it says otherwise) and standin.plugins (e.g. WorldGuard,SilkSpawners). */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.getProperty("standin.version", "1.9"),
				System.getProperty("standin.plugins", ""), System.out);
		run(server, new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Enables the plugin, takes lines until stop or the end of input, then disables it. */
	public static void run(Server server, BufferedReader in) throws Exception {
		server.load();
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.trim().isEmpty()) {
				try {
					perform(server, line.trim().split("\\s+"));
				} catch (RuntimeException e) {
					server.print(USAGE);
				}
			}
		}
		server.stop();
	}

	private static void perform(Server server, String[] w) {
		World world = server.getWorld();
		if (w[0].startsWith("/")) {
			server.dispatchCommand(server.getConsoleSender(), String.join(" ", w).substring(1));
			return;
		}
		switch (w[0]) {
		case "join":
			server.join(w[1], w.length > 2 && w[2].equals("op"));
			return;
		case "set":
			Block block = world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
			block.setSpawnedType(w.length > 5 ? EntityType.valueOf(w[5].toUpperCase()) : EntityType.PIG);
			block.setType(Material.valueOf(w[4].toUpperCase()));
			return;
		case "kill":
			int id = Integer.parseInt(w[1]);
			server.kill(world.getEntities().stream().filter(e -> e.getEntityId() == id).findFirst().get());
			return;
		case "tick":
			for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
				server.tick();
			}
			return;
		case "entities":
			for (Entity entity : world.getEntities()) {
				server.print(entity.toString());
			}
			return;
		default:
		}
		Player player = server.getPlayer(w[0]);
		if (w[1].startsWith("/")) {
			server.dispatchCommand(player, String.join(" ", Arrays.copyOfRange(w, 1, w.length)).substring(1));
		} else if (w[1].equals("hold")) {
			player.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
			server.print(player.getName() + " holds " + Objects.toString(player.getItemInHand(), "nothing"));
		} else if (w[1].equals("use") && w.length == 2) {
			server.use(player, null, null);
		} else if (w[1].equals("use")) {
			server.use(player, world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])),
					BlockFace.valueOf(w[5].toUpperCase()));
		} else if (w[1].equals("click")) {
			server.click(player, Integer.parseInt(w[2]));
		} else if (w[1].equals("tp")) {
			player.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			server.print(player.getName() + " is at " + player.getLocation());
		} else {
			throw new IllegalArgumentException(w[1]);
		}
	}
}
