// Stand-in (stubs/) for the Bukkit API's org.bukkit.plugin.java.JavaPlugin: data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private String name;
	private File dataFolder;
	private FileConfiguration config;

	/** Host: called by the server right after it builds the plugin. */
	public final void init(String name, File dataFolder) {
		this.name = name;
		this.dataFolder = dataFolder;
	}

	@Override
	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Loads config.yml from the data folder over the defaults in the jar's config.yml. */
	public void reloadConfig() {
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"), defaults);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
			Bukkit.getServer().print("saved " + new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			Bukkit.getServer().print("Could not save config.yml: " + e);
		}
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				dataFolder.mkdirs();
				// Bukkit's saveResource throws IllegalArgumentException when the jar has no
				// config.yml; here Files.copy gets a null stream and throws NullPointerException.
				Files.copy(in, file.toPath());
				Bukkit.getServer().print("wrote " + file);
			} catch (IOException e) {
				Bukkit.getServer().print("Could not save config.yml: " + e);
			}
		}
	}
}
