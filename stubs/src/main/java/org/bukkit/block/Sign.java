// Stand-in for a sign's state: four lines, printed to the console on update.
package org.bukkit.block;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class Sign {
	private final Location location;
	private final String[] lines = {"", "", "", ""};

	public Sign(Location location) {
		this.location = location;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		// Takes effect at once on the block, where Bukkit applies it only on update().
		lines[index] = line;
	}

	public void update() {
		System.out.println("[sign " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + "] " + ChatColor.stripColor(String.join(" | ", lines)));
	}
}
