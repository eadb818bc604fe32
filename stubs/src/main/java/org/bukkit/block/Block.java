// Stand-in for Bukkit's Block: a block of a stand-in world, with its type id and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;
	private int typeId;
	private byte data;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		typeId = y < 64 ? 2 : 0;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public boolean isEmpty() {
		return typeId == 0;
	}

	public void setType(Material type) {
		setTypeIdAndData(type.getId(), (byte) 0, true);
	}

	/**
	 * applyPhysics is ignored here, while Bukkit runs physics updates when it is true.
	 */
	public boolean setTypeIdAndData(int typeId, byte data, boolean applyPhysics) {
		this.typeId = typeId;
		this.data = data;
		world.blocks.put(x + " " + y + " " + z, this);
		return true;
	}

	public String toString() {
		return typeId + ":" + data;
	}
}
