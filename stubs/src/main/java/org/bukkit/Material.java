// Stand-in for the server API's Material: the materials the plug-in and the console use.
package org.bukkit;

public enum Material {
	/**
	 * Only these nine exist, so getMaterial gives null for every other material name.
	 */
	AIR, STONE, DIAMOND_SWORD, SIGN_POST, WALL_SIGN, POTATO_ITEM, TNT, REDSTONE_BLOCK, SLIME_BALL;

	/** The material of that name, or null when there is none. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
