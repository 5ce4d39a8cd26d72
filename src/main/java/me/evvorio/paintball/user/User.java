package me.evvorio.paintball.user;

import me.evvorio.paintball.arena.Arena;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

/**
 * A player in an arena. The player's state is saved once, when the User is made, and put back by
 * restore().
 */
public class User {
	
	private Player player;
	private Arena arena;
	public boolean spectating;
	public int punches;
	
	private ItemStack[] contents, armor;
	private Location location;
	private int level;
	private boolean allowFlight, flying;
	
	public User(Player player, Arena arena){
		this.player = player;
		this.arena = arena;
		// Everything restore() puts back is captured here, at creation, so a User must be made
		// before clear().
		contents = player.getInventory().getContents();
		armor = player.getInventory().getArmorContents();
		location = player.getLocation();
		level = player.getLevel();
		allowFlight = player.getAllowFlight();
		flying = player.isFlying();
	}
	
	public Player getPlayer(){
		return player;
	}
	
	public Arena getArena(){
		return arena;
	}
	
	public String getName(){
		return player.getName();
	}
	
	/**
	 * Empties inventory and armour, removes potion effects and sets level 0 and flight off.
	 */
	public void clear(){
		player.getInventory().clear();
		// Four null slots empty helmet, chestplate, leggings and boots.
		player.getInventory().setArmorContents(new ItemStack[4]);
		for(PotionEffect effect : player.getActivePotionEffects()){
			player.removePotionEffect(effect.getType());
		}
		player.setLevel(0);
		// Flying is turned off before flight is disallowed.
		player.setFlying(false);
		player.setAllowFlight(false);
	}
	
	/**
	 * Puts the saved state back, sends the player to where they stood before joining and gives
	 * back the server's main scoreboard.
	 */
	public void restore(){
		player.getInventory().setContents(contents);
		player.getInventory().setArmorContents(armor);
		player.setLevel(level);
		// Flight must be allowed before flying can be set true, so this order matters.
		player.setAllowFlight(allowFlight);
		player.setFlying(flying);
		// Teleports only after items are back, so the player arrives with their own inventory.
		player.teleport(location);
		// Drops any arena scoreboard the player was shown.
		player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
	}
}
