// Stand-in for Bukkit's Player: stands at a location, not op, and looks straight down.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private Location location;

	public Player(Location location) {
		super(false);
		this.location = location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public Location getEyeLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY() + 1.62, location.getZ());
	}

	/**
	 * Ignores transparent and scans straight down, while Bukkit traces along the player's line of
	 * sight.
	 */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Location eye = getEyeLocation();
		Block block = eye.getWorld().getBlockAt(eye);
		for (int i = 0; i < maxDistance && block.isEmpty(); i++) {
			eye.setY(eye.getY() - 1);
			block = eye.getWorld().getBlockAt(eye);
		}
		return block;
	}
}
