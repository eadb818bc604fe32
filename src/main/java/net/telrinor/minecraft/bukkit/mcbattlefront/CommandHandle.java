/*
 * Handles the plugin's admin commands, which add and remove arena, team spawn and flag entries
 * under the "arenas" path of the plugin's in-memory configuration, and builds a block marker in
 * the world for each new flag. execute dispatches on the command name and gates each case on
 * argument count, permission and, for spawn and flag, a player sender, using the small check
 * methods. Edits stay in memory until "mcbfconfig save" writes them; "mcbfconfig reload" rereads
 * the file and drops unsaved edits.
 */
package net.telrinor.minecraft.bukkit.mcbattlefront;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandHandle {

	private static Logger logger;
	private JavaPlugin plugin;

	public CommandHandle (FileConfiguration config, JavaPlugin plugin, Logger logger) {
		CommandHandle.logger = logger;
		this.plugin = plugin;
	}

	/**
	 * Both bounds are inclusive: min 1 and max 2 accept one or two arguments, and equal bounds
	 * demand an exact count.
	 */
	public boolean checkArgs (String[] args, int min, int max) {
		if (args.length >= min && args.length <= max) return true;
		return false;
	}

	public boolean checkPerms (CommandSender sender, String perm) {
		return sender.hasPermission(perm);
	}

	public boolean checkPlayer(CommandSender sender) {
		if(sender instanceof Player) return true;
		return false;
	}

	/**
	 * Returning false lets Bukkit show the command's usage text; true means the command was
	 * handled, even when only an error message was sent.
	 */
	public boolean execute(CommandSender sender, Command cmd, String label, String[] args) {
		// Set only by the spawn and flag cases when their combined check fails, so the check after
		// the switch can tell a non-player sender why.
		boolean checkPlayer = false;
		// do the command
		switch (cmd.getName()) {
			case "mcbfconfig":
				if (checkArgs(args, 1, 1) && checkPerms(sender, "mcbf.command.config")) {
					switch (args[0]) {
						case "reload":
							sender.sendMessage(ChatColor.DARK_PURPLE + "Reloading config");
							plugin.reloadConfig();
							sender.sendMessage(ChatColor.DARK_PURPLE + "Done");
							break;
						case "save":
							sender.sendMessage(ChatColor.DARK_PURPLE + "Saving config");
							plugin.saveConfig();
							sender.sendMessage(ChatColor.DARK_PURPLE + "Done");
							break;
						default:
							return false;
					}
					return true;
				}
				break;

			case "mcbfarena":
				if (checkArgs(args, 2, 2) && checkPerms(sender, "mcbf.command.arena")) {
					switch (args[0]) {
						case "add":
							// A non-null string at the arena path is the existence test, so an
							// existing arena is never overwritten; new arenas get default team
							// names, colors and a player count of 10.
							if (plugin.getConfig().getString("arenas." + args[1]) == null) {
								plugin.getConfig().set("arenas." + args[1] + ".name", args[1]);
								plugin.getConfig().set("arenas." + args[1] + ".team1.name", "Team 1");
								plugin.getConfig().set("arenas." + args[1] + ".team2.name", "Team 2");
								plugin.getConfig().set("arenas." + args[1] + ".team1.color", "red");
								plugin.getConfig().set("arenas." + args[1] + ".team2.color", "blue");
								plugin.getConfig().set("arenas." + args[1] + ".players", 10);
								sender.sendMessage(ChatColor.DARK_PURPLE + "Done");
							} else {
								sender.sendMessage(ChatColor.DARK_PURPLE + "Arena " + args[1] + " does already exist");
							}
							break;
						case "remove":
							if (plugin.getConfig().getString("arenas." + args[1]) != null) {
								plugin.getConfig().set("arenas." + args[1], null);
								sender.sendMessage(ChatColor.DARK_PURPLE + "Done");
							} else {
								sender.sendMessage(ChatColor.DARK_PURPLE + "Arena " + args[1] + " does not exist");
							}
							break;
						default:
							return false;
					}
					return true;
				}
				break;

			case "mcbfspawn":
				if (checkArgs(args, 1, 2) && checkPerms(sender, "mcbf.command.spawn") && checkPlayer(sender)) {
					if (plugin.getConfig().getString("arenas." + args[0]) == null) {
						sender.sendMessage(ChatColor.DARK_PURPLE + "Arena " + args[0] + " does not exist");
						return true;
					}

					// Team must be "1" or "2"; otherwise false shows usage. The arena check runs
					// first, so an unknown arena gets its own message even with one argument.
					if (args.length < 2 || !(args[1].equals("1") || args[1].equals("2"))) {
						return false;
					}

					Player player = (Player) sender;
					Location playerLocation = player.getEyeLocation();
					// The eye position is lowered by 1.5 before block coordinates are taken, e.g.
					// an eye height of 65.62 becomes 64.12 and is stored as block y 64.
					playerLocation.setY(playerLocation.getY() - 1.5);

					plugin.getConfig().set("arenas." + args[0]+ ".team" + args[1] + ".x", playerLocation.getBlockX());
					plugin.getConfig().set("arenas." + args[0]+ ".team" + args[1] + ".y", playerLocation.getBlockY());
					plugin.getConfig().set("arenas." + args[0]+ ".team" + args[1] + ".z", playerLocation.getBlockZ());

					sender.sendMessage(ChatColor.DARK_PURPLE + "Spawn for team " + args[1] + " is now " +
						(int) playerLocation.getX() + "/" + (int) playerLocation.getY() + "/" + (int) playerLocation.getZ());
					return true;
				}
				// Reached when count, permission or player check fails; the code after the switch
				// then answers a non-player sender, otherwise false gives usage.
				checkPlayer = true;
				break;

			case "mcbfflag":
				if (checkArgs(args, 3, 4) && checkPerms(sender, "mcbf.command.flag") && checkPlayer(sender)) {
					switch (args[0]) {
						case "add":
							if (checkArgs(args, 4, 4)) {
								if (plugin.getConfig().getString("arenas." + args[1]) == null) {
									sender.sendMessage(ChatColor.DARK_PURPLE + "Arena " + ChatColor.DARK_AQUA + args[1] + ChatColor.DARK_PURPLE + " does not exist");
									// This break only leaves the inner switch, so the method
									// returns true with this message instead of the usage text.
									break;
								}

								if (plugin.getConfig().getString("arenas." + args[1] + ".flags." + args[3]) != null) {
									sender.sendMessage(ChatColor.DARK_PURPLE + "Flag " + ChatColor.DARK_AQUA + args[3] + ChatColor.DARK_PURPLE + " already exists in arena " + ChatColor.DARK_AQUA + args[1]);
									break;
								}

								// Flags also accept team 0, and this check guarantees that the
								// parseInt below cannot throw.
								if (!(args[2].equals("1") || args[2].equals("2") || args[2].equals("0"))) return false;
								Player player = (Player) sender;
								// The block the player looks at, up to 50 blocks away; the flag is
								// built on top of it.
								Block targetBlock = player.getTargetBlock(null, 50);

								plugin.getConfig().set("arenas." + args[1]+ ".flags." + args[3] + ".name", args[3]);

								int team = Integer.parseInt(args[2]);
								plugin.getConfig().set("arenas." + args[1]+ ".flags." + args[3] + ".team", team);

								plugin.getConfig().set("arenas." + args[1]+ ".flags." + args[3] + ".x", targetBlock.getX());
								// Stored one above the target block, matching the first brick
								// generateFlagStructure lays and the location it returns.
								plugin.getConfig().set("arenas." + args[1]+ ".flags." + args[3] + ".y", targetBlock.getY() + 1);
								plugin.getConfig().set("arenas." + args[1]+ ".flags." + args[3] + ".z", targetBlock.getZ());

								this.generateFlagStructure(targetBlock.getLocation(), team);

								sender.sendMessage(ChatColor.DARK_PURPLE + "Done");
								break;
							}

							return false;

						case "remove":
							// Remove takes exactly three arguments, so the flag name is args[2]
							// here rather than args[3] as in add.
							if (checkArgs(args, 3, 3)) {
								if (plugin.getConfig().getString("arenas." + args[1] + ".flags." + args[2]) != null) {
									plugin.getConfig().set("arenas." + args[1] + ".flags." + args[2], null);
									sender.sendMessage(ChatColor.DARK_PURPLE + "Done");
								} else {
									sender.sendMessage(ChatColor.DARK_PURPLE + "Flag " + ChatColor.DARK_AQUA + args[2] + ChatColor.DARK_PURPLE + " does not exist in arena " + ChatColor.DARK_AQUA + args[1]);
								}
								break;
							}

							return false;

						default:
							return false;
					}
					return true;
				}
				checkPlayer = true;
				break;

			default:
				return false;
		}

		if (checkPlayer && !checkPlayer(sender)) {
			sender.sendMessage(ChatColor.RED + "This command must be executed as a player.");
			return true;
		}

		return false;
	}

	/**
	 * Builds the marker by moving loc step by step and changing the block at each stop, so the
	 * passed location is mutated. For a target at (X, Y, Z): bricks at Y+1 and Y+2, team wool at
	 * Y+3, stairs at x±1 and z±1 on level Y+1, and four pillars five blocks out, bricks from Y+1
	 * to Y+3 with wool at Y+4.
	 */
	public Location generateFlagStructure(Location loc, int team) {
		loc.setY(loc.getBlockY() + 1);
		World world = loc.getWorld();
		Block b = world.getBlockAt(loc);

		/**
		 *  |  |
		 *  |  |
		 *  |__|
		 */
		b.setType(Material.SMOOTH_BRICK);

		loc.setY(loc.getBlockY() + 1);
		b = world.getBlockAt(loc);
		/**
		 *  |  |
		 *  |  |  |  |
		 *  |__|__|__|
		 */
		b.setType(Material.SMOOTH_BRICK);
		loc.setY(loc.getBlockY() + 1);

		b = world.getBlockAt(loc);
		// Team 1 gives 14, team 2 gives 11, and 0 or any other number gives 7; the same value is
		// used for the pillar tops.
		byte typeData = 7;
		switch (team) {
			case 1:
				typeData = 14;
				break;

			case 2:
				typeData = 11;
				break;

			default:
				typeData = 7;
				break;
		}
		/**
		 *  |  |
		 *  |  |
		 * O|  |O
		 *  |__|
		 */
		b.setTypeIdAndData(Material.WOOL.getId(), typeData, true);

		// Back down to Y+1, the level of the first brick, for the ring of stairs.
		loc.setY(loc.getBlockY() - 2);

		loc.setX(loc.getBlockX() - 1);
		/**
		 *     stairs
		 * s|  |
		 *  |  |
		 * O|  |O
		 *  |__|
		 */
		b = world.getBlockAt(loc);
		b.setTypeIdAndData(Material.SMOOTH_STAIRS.getId(), (byte)0, true);

		/**
		 *      stairs
		 *   |  |s
		 *   |  |
		 * O |  | O
		 *   |__|
		 */
		loc.setX(loc.getBlockX() + 2);
		b = world.getBlockAt(loc);
		b.setTypeIdAndData(Material.SMOOTH_STAIRS.getId(), (byte)1, true);

		/**
		 *      top stairs
		 *   3
		 * 0 |  | 1
		 * 	 |  |
		 *   |__|
		 * 	   2
		 *
		 * O|__|O
		 *      bottom stairs
		 *
		 * top stairs (3) and bottom stairs (2)
		 */

		loc.setX(loc.getBlockX() - 1);
		// x was returned to X just before, so z+1 and then z-1 place the other two stairs.
		loc.setZ(loc.getBlockZ() + 1);
		b = world.getBlockAt(loc);
		b.setTypeIdAndData(Material.SMOOTH_STAIRS.getId(), (byte)3, true);

		loc.setZ(loc.getBlockZ() - 2);
		b = world.getBlockAt(loc);
		b.setTypeIdAndData(Material.SMOOTH_STAIRS.getId(), (byte)2, true);

		// Restores z so loc is again (X, Y+1, Z), the centre for the pillars and the return value.
		loc.setZ(loc.getBlockZ() + 1);


		/**
		 * Pillars five blocks out on each side
		 *
		 * O|  |O
		 *  |  |
		 * O|  |O
		 *  |__|
		 */

		Location ploc1 = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ()); //top
		Location ploc2 = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ()); //bottom
		Location ploc3 = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ()); //left
		Location ploc4 = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ()); //right

		// Each copy moves along a single axis, placing the pillars at x+5, x-5, z+5 and z-5 on the
		// centre's level.
		ploc1.setX(ploc1.getBlockX() + 5);
		ploc2.setX(ploc2.getBlockX() - 5);
		ploc3.setZ(ploc3.getBlockZ() + 5);
		ploc4.setZ(ploc4.getBlockZ() - 5);

		// Three passes lay bricks at Y+1, Y+2 and Y+3 and leave each pillar location one above the
		// last brick, where the wool goes.
		for (int i = 0; i < 3; i++) {
			Block pb1 = world.getBlockAt(ploc1);
			Block pb2 = world.getBlockAt(ploc2);
			Block pb3 = world.getBlockAt(ploc3);
			Block pb4 = world.getBlockAt(ploc4);

			pb1.setType(Material.SMOOTH_BRICK);
			pb2.setType(Material.SMOOTH_BRICK);
			pb3.setType(Material.SMOOTH_BRICK);
			pb4.setType(Material.SMOOTH_BRICK);

			ploc1.setY(ploc1.getBlockY() + 1);
			ploc2.setY(ploc2.getBlockY() + 1);
			ploc3.setY(ploc3.getBlockY() + 1);
			ploc4.setY(ploc4.getBlockY() + 1);
		}

		Block pb1 = world.getBlockAt(ploc1);
		Block pb2 = world.getBlockAt(ploc2);
		Block pb3 = world.getBlockAt(ploc3);
		Block pb4 = world.getBlockAt(ploc4);

		pb1.setTypeIdAndData(Material.WOOL.getId(), typeData, true);
		pb2.setTypeIdAndData(Material.WOOL.getId(), typeData, true);
		pb3.setTypeIdAndData(Material.WOOL.getId(), typeData, true);
		pb4.setTypeIdAndData(Material.WOOL.getId(), typeData, true);

		return loc;
	}
}
