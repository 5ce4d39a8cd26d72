// Stand-in for the server API's Color: an RGB colour.
package org.bukkit;

public final class Color {
	public static final Color WHITE = fromRGB(0xFFFFFF), GREEN = fromRGB(0x008000);
	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int rgb) {
		// Masks; Bukkit throws.
		return new Color(rgb & 0xFFFFFF);
	}
}
