package me.lorrino;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import me.lorrino.core.CreeperMain;

import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** Test helper: boots the stand-in server with the plugin, as the console does, and keeps what it prints. */
public class Host {
	public final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	public final Server server;
	public final CreeperMain plugin;

	/** @param config lines of config.yml to put in the data folder first, or null for none */
	public Host(File folder, String version, String plugins, String config) throws Exception {
		if (config != null) {
			new File(folder, "LorriNo").mkdirs();
			Files.write(new File(folder, "LorriNo/config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		server = new Server(folder, version, plugins, new PrintStream(printed, true, "UTF-8"));
		plugin = (CreeperMain) server.load();
	}

	public Host(File folder) throws Exception {
		this(folder, "1.9", "", null);
	}

	/** What was printed since the last call. */
	public String out() {
		String text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
		printed.reset();
		return text;
	}

	/** How often part stands in text. */
	public static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	public void console(String command) {
		server.dispatchCommand(server.getConsoleSender(), command);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	public List<Entity> entities(EntityType type) {
		return server.getWorld().getEntities().stream().filter(e -> e.getType() == type).collect(Collectors.toList());
	}
}
