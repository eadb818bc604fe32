// Stand-in for a Minecraft world: flat, grass below y 64 and air above; it keeps every block that was set, by "x y z".
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	public final Map<String, Block> blocks = new LinkedHashMap<>();

	public Block getBlockAt(Location loc) {
		int x = loc.getBlockX(), y = loc.getBlockY(), z = loc.getBlockZ();
		Block block = blocks.get(x + " " + y + " " + z);
		return block != null ? block : new Block(this, x, y, z);
	}
}
