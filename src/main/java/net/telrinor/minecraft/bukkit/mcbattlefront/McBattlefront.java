/*
 * Plugin entry point: enabling writes the default config file when none exists, reloads it and
 * creates the CommandHandle that every command is passed to; disabling saves the config only when
 * general.save-on-server-stop is true.
 */
package net.telrinor.minecraft.bukkit.mcbattlefront;

import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class McBattlefront extends JavaPlugin{

	private static Logger logger;
	private static FileConfiguration config;

	private CommandHandle commandHandle;

	public void onEnable() {
		logger = getLogger();
		config = getConfig();

		this.saveDefaultConfig();
		this.reloadConfig();

		// setup command handle
		commandHandle = new CommandHandle (config, this, logger);

		logger.info("Enabled successfully");
	}

	public void onDisable() {
		if (config.getBoolean("general.save-on-server-stop")) {
			logger.info("Saved config successfully");
			this.saveConfig();
		}

		logger.info("Disabled successfully");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The handler's result goes straight back to Bukkit, so false shows the usage text.
		return commandHandle.execute(sender, cmd, label, args);
	}

}
