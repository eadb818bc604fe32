// Stand-in for Bukkit's Material: the block types that the plugin builds with, by their ids.
package org.bukkit;

public enum Material {
	WOOL(35), SMOOTH_BRICK(98), SMOOTH_STAIRS(109);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
