// Stand-in for the server API's PotionEffectType.
package org.bukkit.potion;

public enum PotionEffectType {
	/**
	 * Only SPEED here; the server API defines many effect types.
	 */
	SPEED
}
