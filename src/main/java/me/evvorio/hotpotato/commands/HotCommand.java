/*
 * Handles the hotpotato command for players. It dispatches on the first argument to a help screen,
 * arena creation and deletion, listing, joining, leaving, config reload, stopping a round, and
 * setting arena locations, powerups and player limits. Arenas live in the static
 * ArenaManager.arenas list, are looked up by name through Main.arenaManager.getArena, and are
 * stored under the Arenas.<name> section of Main.arenasConfig. Admin subcommands need
 * hotpotato.admin or operator status, and player subcommands need hotpotato.user. Subcommands that
 * check their argument count end silently when the count does not match.
 */
package me.evvorio.hotpotato.commands;

import me.evvorio.paintball.Main;
import me.evvorio.paintball.arena.Arena;
import me.evvorio.paintball.arena.ArenaManager;
import me.evvorio.paintball.arena.ArenaState;
import me.evvorio.paintball.config.PikoConfig;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Registered as the executor for the hotpotato command; every reply uses § colour codes.
 */
public class HotCommand implements CommandExecutor
{
	/**
	 * Create and delete use this to call loadArenas; the other branches reach the plugin through
	 * Main.getInstance().
	 */
	private Main plugin;
	 
	public HotCommand(Main main) {
		plugin = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Non-player senders are turned away because every branch needs a Player for replies,
		// permission checks or its location.
		if (!(sender instanceof Player)) {
			sender.sendMessage("\u00A7c* Only players can use this command");
			return true;
		}
		Player p = (Player) sender;
		// With no arguments the command prints the banner, including the version from the plugin
		// description.
		if (args.length == 0)
		{
			p.sendMessage("\u00A7aPUBLIC \u00A76HotPotato \u00A7rv \u00A76" + Main.getInstance().getDescription().getVersion() + " \u00A7rby \u00A76_Maker42_");
			p.sendMessage("\u00A7rType \u00A7a/hotpotato help \u00A7rfor more information");
			return true;
		}
		
		if (args[0].equalsIgnoreCase("help")) {
			// Admins and ops get the full list; anyone else needs hotpotato.user to see the three
			// player commands.
			if ((!p.hasPermission("hotpotato.admin")) && (!p.isOp()))
			{
				if (p.hasPermission("hotpotato.user"))
				{
					
					p.sendMessage("\u00A7aCommands:");
					p.sendMessage("\u00A76/hotpotato join <name> - \u00A7eJoins a arena");
					p.sendMessage("\u00A76/hotpotato leave - \u00A7eLeaves the current arena");
					p.sendMessage("\u00A76/hotpotato list - \u00A7eLists all available arenas");
				} else {
					p.sendMessage("\u00A7c* No permission");
				}
			}
			else
			{
				p.sendMessage("\u00A7aCommands:");
				p.sendMessage("\u00A76/hotpotato join <name> - \u00A7eJoins a arena");
				p.sendMessage("\u00A76/hotpotato leave - \u00A7eLeaves the current arena");
				p.sendMessage("\u00A76/hotpotato list - \u00A7eLists all available arenas");
				p.sendMessage("\u00A76/hotpotato create <name> - \u00A7eCreates a arena");
				p.sendMessage("\u00A76/hotpotato delete <name> - \u00A7eDeletes a arena");
				p.sendMessage("\u00A76/hotpotato setlobby/setspawn/setspec <name> - \u00A7eManages arena locations");
				
				p.sendMessage("\u00A76/hotpotato reload - \u00A7eReloads all the configs");
			}
		} else if (args[0].equalsIgnoreCase("create")) {
			if ((p.hasPermission("hotpotato.admin")) || (p.isOp())) {
				if (args.length != 2) {
					return true;
				}
				String name = args[1];
				
				// Whatever getArena returns for a name, the name counts as taken only if that
				// result is in the arenas list.
				if (ArenaManager.arenas.contains(Main.arenaManager.getArena(name)))
				{
					p.sendMessage("\u00A7c* That arena already exists");
					return true;
				}
				
				// New arenas start with the default limits from the main config.
				int min = Main.mainConfig.getInt("DefaultMinPlayers");
				int max = Main.mainConfig.getInt("DefaultMaxPlayers");
				
				Arena arena = new Arena(name, min, max, null, null, null);
				ArenaManager.arenas.add(arena);
				
				PikoConfig config = Main.arenasConfig;
				
				// Keys follow Arenas.<name>.MinPlayers and MaxPlayers; for example, create red
				// writes Arenas.red.MinPlayers and Arenas.red.MaxPlayers with the defaults.
				config.createSection("Arenas." + name);
				config.set("Arenas." + name + ".MinPlayers", min);
				config.set("Arenas." + name + ".MaxPlayers", max);
				
				// The config is saved before plugin.loadArenas() runs, so the arena set is rebuilt
				// after the new section exists.
				config.saveConfig();
				plugin.loadArenas();
				p.sendMessage("\u00A7a* Arena created");
			} else {
				p.sendMessage("\u00A7c* No permission");
			}
		} else if (args[0].equalsIgnoreCase("delete")) {
			if ((p.hasPermission("hotpotato.admin")) || (p.isOp())) {
				if (args.length != 2) {
					return true;
				}
				String name = args[1];
				
				// Unknown names end silently, with no reply to the sender.
				if (!ArenaManager.arenas.contains(Main.arenaManager.getArena(name)))
				{
					return true;
				}
				
				Arena arena = Main.arenaManager.getArena(name);
				ArenaManager.arenas.remove(arena);
				
				PikoConfig config = Main.arenasConfig;
				// Setting the Arenas.<name> path to null clears that arena's whole section, limits
				// and locations included.
				config.set("Arenas." + name, null);
				
				config.saveConfig();
				
				plugin.loadArenas();
				
				p.sendMessage("\u00A7a* Arena deleted");
			} else {
				p.sendMessage("\u00A7c* No permission");
			}
		} else if (args[0].equalsIgnoreCase("list")) {
			// Here only hotpotato.user is checked; unlike the admin branches, there is no isOp()
			// fallback.
			if (p.hasPermission("hotpotato.user")) {
				if (ArenaManager.arenas.isEmpty()) {
					p.sendMessage("\u00A7c* No arenas available");
					return true;
				}
				p.sendMessage("\u00A7bArenas:");
				for (Arena arena : ArenaManager.arenas)
				{
					// Each arena gets one line, for example "* red min 2 max 8".
					p.sendMessage("\u00A7a* \u00A76" + arena.name + " \u00A7emin \u00A7r" + arena.minPlayers + " \u00A7emax \u00A7r" + arena.maxPlayers);
				}
				
				return true;
			}
			// Reached only when the permission check fails, because the listing path returns
			// early.
			p.sendMessage("\u00A7c* No permission");
		} else if (args[0].equalsIgnoreCase("join")) {
			if (!p.hasPermission("hotpotato.user")) {
				p.sendMessage("\u00A7c* No permission");
				return true;
			}
			if (args.length != 2) {
				return true;
			}
			String name = args[1];
			
			if (!ArenaManager.arenas.contains(Main.arenaManager.getArena(name)))
			{
				p.sendMessage("\u00A7c* Unknown arena");
				return true;
			}
			
			Arena arena = Main.arenaManager.getArena(name);
			
			// Only arenas in the WAITING state accept joins; any other state gets the ingame
			// reply.
			if (arena.state == ArenaState.WAITING)
			{
				arena.join(p);
			} else {
				p.sendMessage("\u00A7c* Ingame arena");
			}
		} else if (args[0].equalsIgnoreCase("leave")) {
			if (!p.hasPermission("hotpotato.user")) {
				p.sendMessage("\u00A7c* No permission");
				return true;
			}
			
			if (args.length != 1) {
				return true;
			}
			// A null user means the player is in no arena, so leave does nothing for them. The
			// join and quit handlers rely on this when they run this command.
			if (Main.arenaManager.getUser(p) != null)
			{
				Main.arenaManager.getUser(p).getArena().leave(p);
			}
		}  else if (args[0].equalsIgnoreCase("reload")) {
			if ((p.hasPermission("hotpotato.admin")) || (p.isOp())) {
				if (args.length != 1) {
					return true;
				}
				
				// Order matters here. loadConfigs runs first, then each of the five configs is
				// reloaded and saved back. Signs are updated next, and arenas are rebuilt last,
				// after every config has been read again.
				Main.getInstance().loadConfigs(false);
				
				Main.mainConfig.reloadConfig();
				Main.arenasConfig.reloadConfig();
				Main.statsConfig.reloadConfig();
				Main.langConfig.reloadConfig();
				Main.signsConfig.reloadConfig();
				
				Main.mainConfig.saveConfig();
				Main.arenasConfig.saveConfig();
				Main.statsConfig.saveConfig();
				Main.langConfig.saveConfig();
				Main.signsConfig.saveConfig();
				
				Main.signManager.updateSigns();
				
				Main.getInstance().loadArenas();
				
				p.sendMessage("\u00A7a* All configs reloaded");
			} else {
				p.sendMessage("\u00A7c* No permission");
				return true;
			}
		} else if (args[0].equalsIgnoreCase("stop")) {
			if ((!p.hasPermission("hotpotato.admin")) && (!p.isOp())) {
				p.sendMessage("\u00A7c* No permission");
				return true;
			}
			if (args.length != 2) {
				return true;
			}
			String name = args[1];
			
			if (!ArenaManager.arenas.contains(Main.arenaManager.getArena(name)))
			{
				return true;
			}
			
			Arena arena = Main.arenaManager.getArena(name);
			
			// Calls restart with false on the named arena, whatever state it is in.
			arena.restart(false);
			p.sendMessage("\u00A7a* Stopped arena");
		} else if (args[0].equalsIgnoreCase("addpowerup")) {
			if ((!p.hasPermission("hotpotato.admin")) && (!p.isOp())) {
				p.sendMessage("\u00A7c* No permission");
				return true;
			}
			if (args.length != 2) {
				return true;
			}
			String name = args[1];
			
			if (!ArenaManager.arenas.contains(Main.arenaManager.getArena(name)))
			{
				return true;
			}
			
			Arena arena = Main.arenaManager.getArena(name);
			
			// Uses the admin's current position, so they must stand on the spot they want to add.
			arena.addPowerupLocation(p.getLocation());
			
			p.sendMessage("\u00A7a* Powerup location added");
		} else if (args[0].equalsIgnoreCase("setlobby")) {
			if ((p.hasPermission("hotpotato.admin")) || (p.isOp())) {
				if (args.length != 2) {
					return true;
				}
				String name = args[1];
				
				if (!ArenaManager.arenas.contains(Main.arenaManager.getArena(name)))
				{
					return true;
				}
				
				Arena arena = Main.arenaManager.getArena(name);
				
				// Lobby, spawn and spectator points are all taken from where the admin is
				// standing.
				arena.setLobby(p.getLocation());
				p.sendMessage("\u00A7a* Lobby set");
			} else {
				p.sendMessage("\u00A7c* No permission");
				return true;
			}
		} else if (args[0].equalsIgnoreCase("setspawn")) {
			if ((p.hasPermission("hotpotato.admin")) || (p.isOp())) {
				if (args.length != 2) {
					return true;
				}
				String name = args[1];
				
				if (!ArenaManager.arenas.contains(Main.arenaManager.getArena(name)))
				{
					return true;
				}
				
				Arena arena = Main.arenaManager.getArena(name);
				arena.setSpawn(p.getLocation());
				p.sendMessage("\u00A7a* Spawn set");
			} else {
				p.sendMessage("\u00A7c* No permission");
				return true;
			}
		} else if (args[0].equalsIgnoreCase("setspec")) {
			if ((p.hasPermission("hotpotato.admin")) || (p.isOp())) {
				if (args.length != 2) {
					return true;
				}
				String name = args[1];
				
				if (!ArenaManager.arenas.contains(Main.arenaManager.getArena(name)))
				{
					return true;
				}
				
				Arena arena = Main.arenaManager.getArena(name);
				arena.setSpec(p.getLocation());
				p.sendMessage("\u00A7a* Spec set");
			} else {
				p.sendMessage("\u00A7c* No permission");
				return true;
			}
		} else if (args[0].equalsIgnoreCase("setmin")) {
				if ((p.hasPermission("hotpotato.admin")) || (p.isOp())) {
					if (args.length != 3) {
						return true;
					}
					
					String name = args[1];
					
					if (!ArenaManager.arenas.contains(Main.arenaManager.getArena(name)))
					{
						return true;
					}
					
					Arena arena = Main.arenaManager.getArena(name);
					
					try
					{
						// This first parse only validates the text; for example, "abc" throws and
						// gets the not-a-number reply.
						Integer.parseInt(args[2]);
					} catch (NumberFormatException ex) {
						p.sendMessage("\u00A7c* That is not a number");
						return true;
					}
					int min = Integer.parseInt(args[2]);
					
					// Values of 1 or less are refused; for example, setmin red 1 is rejected and
					// setmin red 2 is stored.
					if (min <= 1) {
						p.sendMessage("\u00A7c* The number must be above 1");
						return true;
					}
					
					// Both the live arena and Arenas.<name>.MinPlayers are updated, so the change
					// applies at once and is kept in the saved config.
					arena.minPlayers = min;
					Main.arenasConfig.set("Arenas." + arena.name + ".MinPlayers", min);
					Main.arenasConfig.saveConfig();
					
					p.sendMessage("\u00A7a* Minimum defined");
					
				} else {
					p.sendMessage("\u00A7c* No permission");
					return true;
				}
		} else if (args[0].equalsIgnoreCase("setmax")) {
			if ((p.hasPermission("hotpotato.admin")) || (p.isOp())) {
				if (args.length != 3) {
					return true;
				}
				
				String name = args[1];
				
				if (!ArenaManager.arenas.contains(Main.arenaManager.getArena(name)))
				{
					return true;
				}
				
				Arena arena = Main.arenaManager.getArena(name);
				
				try
				{
					Integer.parseInt(args[2]);
				} catch (NumberFormatException ex) {
					p.sendMessage("\u00A7c* That is not a number");
					return true;
				}
				int max = Integer.parseInt(args[2]);
				
				// Uses the same lower bound as setmin: 2 is the smallest accepted value.
				if (max <= 1) {
					p.sendMessage("\u00A7c* The number must be above 1");
					return true;
				}
				
				// Like setmin, this writes both the live field and the saved key, here
				// Arenas.<name>.MaxPlayers.
				arena.maxPlayers = max;
				Main.arenasConfig.set("Arenas." + arena.name + ".MaxPlayers", max);
				Main.arenasConfig.saveConfig();
				
				p.sendMessage("\u00A7a* Maximum defined");
				
			} else {
				p.sendMessage("\u00A7c* No permission");
				return true;
			}
		} else {
			// Unknown subcommands make the player run the bare command to show the banner.
			// Returning false then makes Bukkit also send the command's usage text.
			p.performCommand("hotpotato");
			return false;
		}
		// Branches that reach here report success to Bukkit, so no usage text is shown.
		return true;
	}
}
