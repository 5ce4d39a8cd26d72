// Stand-in for a server world: its name and the blocks that have been looked at.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Firework;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Worlds are equal by name, as the server's are by their id. */
	@Override
	public boolean equals(Object other) {
		return other instanceof World && ((World) other).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(new Location(this, x, y, z)));
	}

	/** A console shows no explosion. */
	public boolean createExplosion(Location location, float power) {
		return true;
	}

	/** Only fireworks are spawned here. */
	public <T> T spawn(Location location, Class<T> type) {
		// Any other type throws ClassCastException from this cast.
		return type.cast(new Firework());
	}
}
