package me.evvorio.paintball;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;

/**
 * Locations as text for the configs, and chat lines centred under the win banner.
 */
public class Util {
	
	/** Width of the "<>====...====<>" banner that Arena.win prints. */
	private static final int BANNER_WIDTH = 54;
	
	/**
	 * "world,x,y,z,yaw,pitch" where a player stood, or "world,x,y,z" with block coordinates. The
	 * text holds no ':', since SignManager joins and splits its entries on it.
	 */
	public static String serializeLocation(Location loc, boolean exact){
		if(exact){
			// For example "world,1.5,65.0,-2.25,90.0,12.5". Doubles and yaw/pitch survive a round
			// trip.
			return loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ() + "," + loc.getYaw() + "," + loc.getPitch();
		}
		// Block coordinates round down, so x -2.25 becomes -3, giving for example "world,5,64,-3".
		return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
	}
	
	/**
	 * Reads both forms of serializeLocation back; null for text it can't read.
	 */
	public static Location parseLocation(String text){
		if(text == null){
			return null;
		}
		// A world name containing ',' splits into extra parts and is rejected.
		String[] parts = text.split(",");
		if(parts.length != 4 && parts.length != 6){
			return null;
		}
		try{
			double x = Double.parseDouble(parts[1]), y = Double.parseDouble(parts[2]), z = Double.parseDouble(parts[3]);
			if(parts.length == 4){
				// A world that isn't loaded gives a location whose world is null, not a null
				// location.
				return new Location(Bukkit.getWorld(parts[0]), x, y, z);
			}
			return new Location(Bukkit.getWorld(parts[0]), x, y, z, Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
		}catch(NumberFormatException e){
			return null;
		}
	}
	
	/**
	 * Pads the line with leading spaces so it stands centred under the banner; colour codes
	 * don't count to its width.
	 */
	public static String centerText(String text){
		// A 20-character line gets (54 - 20) / 2 = 17 spaces. At 54 characters or more the padding
		// is zero or negative and no space is added.
		int padding = (BANNER_WIDTH - ChatColor.stripColor(text).length()) / 2;
		StringBuilder line = new StringBuilder();
		for(int i = 0; i < padding; i++){
			line.append(' ');
		}
		return line.append(text).toString();
	}
}
