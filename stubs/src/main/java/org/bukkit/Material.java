// Stand-in for the server API's Material: the materials the plug-in and the console use.
package org.bukkit;

public enum Material {
	AIR, STONE, DIAMOND_SWORD, SIGN_POST, WALL_SIGN, POTATO_ITEM, TNT, REDSTONE_BLOCK, SLIME_BALL
}
