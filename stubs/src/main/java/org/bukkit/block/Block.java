// Stand-in for a block of a world: its place and material, AIR until set, and its sign state.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location location;
	private final Sign state;
	private Material type = Material.AIR;

	public Block(Location location) {
		this.location = location;
		this.state = new Sign(location);
	}

	public Location getLocation() {
		return location;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	/**
	 * Gives a Sign whatever the type; in Bukkit only a sign block's state is one.
	 */
	public Sign getState() {
		return state;
	}
}
