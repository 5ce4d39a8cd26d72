/*
 * Keeps a map from sign block locations to arena names and redraws those signs from a four-line
 * template filled with each arena's name, translated state, player count and capacity. The map is
 * loaded from the "Sign.List" entries of Main.signsConfig, each written as "location:arena".
 * reload reads the template and the per-state translations from that config, so Main.signsConfig
 * must be assigned before construction. addSign and removeSign change both the in-memory map and
 * the saved list, and updateSigns redraws every registered sign whose world is loaded.
 */
package me.evvorio.hotpotato.sign;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.evvorio.paintball.Main;
import me.evvorio.paintball.Util;
import me.evvorio.paintball.arena.Arena;
import me.evvorio.paintball.arena.ArenaManager;
import me.evvorio.paintball.arena.ArenaState;
import me.evvorio.paintball.config.PikoConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;

public class SignManager {


	private String[] design = new String[4];
	/**
	 * Sign location to arena name; Location equality is the key, so a lookup needs the same world
	 * and coordinates.
	 */
	private HashMap<Location, String> signs = new HashMap<Location, String>();
	/**
	 * Display text for each arena state, put in place of %state%.
	 */
	private HashMap<ArenaState, String> translations = new HashMap<ArenaState, String>();
	
	@SuppressWarnings("unused")
	private boolean arena;
	@SuppressWarnings("unused")
	private boolean playersleft;
	
	public SignManager(){
		reload();
	}
	
	public void reload() {
		PikoConfig config = Main.signsConfig;
		
		for(int i = 1; i <= 4; i++){
			design[i-1] = ChatColor.translateAlternateColorCodes('&', config.getString("Sign.Line." + i));
		}
		// Each key under Translations must be the exact name of an ArenaState constant, because
		// valueOf throws on any other key.
		for(String key : config.getConfigurationSection("Translations.").getKeys(false)){
			translations.put(ArenaState.valueOf(key), ChatColor.translateAlternateColorCodes('&', config.getString("Translations." + key)));
		}
		
		List<String> signEntries = config.getStringList("Sign.List");
		int count = 0;
		for (String key : signEntries) {
			// split[0] is the serialized location and split[1] the arena name, so an entry
			// "<location>:Arena1" maps its sign to Arena1.
			String[] split = key.split(":");
			Location loc = Util.parseLocation(split[0]);
			if (loc != null) {

				signs.put(loc, split[1]);

			}
			// Counts every entry read, including those whose location failed to parse.
			count++;
		}
		System.out.println("[HotPotato] " + count + " signs loaded!");
		
	}
	
	public void addSign(Player p, final Location loc, final String lobby) {

		if (!signs.containsKey(loc)) {
			List<String> signs = Main.signsConfig.getStringList("Sign.List");

			signs.add(Util.serializeLocation(loc, false) + ":" + lobby);
			Main.signsConfig.set("Sign.List", signs);
			Main.signsConfig.saveConfig();
			this.signs.put(loc, lobby);
			// The first redraw of a new sign runs on the server thread one tick later rather than
			// immediately.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

				public void run() {
					updateSign(loc, lobby);
				}
			}, 1l);
			p.sendMessage("§a* Sign created");
		}
	}

	public void removeSign(Player p, Location loc) {

		if (signs.containsKey(loc)) {
			String lobby = signs.get(loc);
			signs.remove(loc);
			List<String> signs = Main.signsConfig.getStringList("Sign.List");
			// The stored string is rebuilt from the mapped arena name, so it is removed only if
			// serializeLocation gives the same text as when the sign was added.
			signs.remove(Util.serializeLocation(loc, false) + ":" + lobby);
			Main.signsConfig.set("Sign.List", signs);
			Main.signsConfig.saveConfig();
			p.sendMessage("§c* Sign deleted");
		}
	}

	public String getLobby(Location loc) {

		if (signs.containsKey(loc)) {

			return signs.get(loc);

		}
		// Unregistered locations give null.
		return null;
	}

	
	public void updateSigns() {

		for (Map.Entry<Location, String> entry : signs.entrySet()) {
			Location loc = entry.getKey();

			// Signs in unloaded worlds are skipped.
			if (loc != null && loc.getWorld() != null) {

				updateSign(loc, entry.getValue());

			}
		}
	}

	public void updateSign(Location loc, String lobby) {

		Block block = loc.getBlock();
		// Blocks that are no longer signs are left untouched and stay registered.
		if (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
			Sign sign = (Sign) block.getState();
			if(ArenaManager.arenas.contains(Main.arenaManager.getArena(lobby))){
				Arena arena = Main.arenaManager.getArena(lobby);
				// & is replaced with § again, after the colour translation done in reload.
				String state = translations.get(arena.state).replace("&", "§");
				for(int i = 0; i < 4; i++){
					// For example, the default line "%players%/%maxplayers%" with 3 users and a
					// maximum of 16 becomes "3/16".
					sign.setLine(i, design[i].replace("%name%", arena.name).replace("%state%", state).replace("%players%", Integer.valueOf(arena.users.size()).toString()).replace("%maxplayers%", Integer.valueOf(arena.maxPlayers).toString()));
				}
				sign.update();
				return;
			}
			
			// Reached only when the lookup above found no registered arena.
			if(!ArenaManager.arenas.contains(Main.arenaManager.getArena(lobby))){
				sign.setLine(0, "");
				sign.setLine(1, "§cArena not");
				sign.setLine(2, "§cfound");
				sign.setLine(3, "");
			}
			
			sign.update();

		}
	}
	
}
