// Stand-in for Bukkit's JavaPlugin: the plugin's logger and its config.yml in its data folder, with the jar's config.yml as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private Logger logger;
	private File configFile;
	private FileConfiguration config;

	public void init(String name, File dataFolder) {
		logger = Logger.getLogger(name);
		configFile = new File(dataFolder, "config.yml");
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		// Bukkit skips the defaults when the jar has no config.yml, while this stub fails when
		// that resource is missing.
		try (Reader defaults = new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8);
				Reader reader = configFile.exists() ? Files.newBufferedReader(configFile.toPath()) : new StringReader("")) {
			config = new FileConfiguration(reader, new FileConfiguration(defaults, null));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		try {
			if (!configFile.exists()) {
				configFile.getParentFile().mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			// Bukkit logs a failed save and carries on, while this stub throws.
			throw new UncheckedIOException(e);
		}
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
