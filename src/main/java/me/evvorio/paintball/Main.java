/*
 * Plugin entry point that sets up the five YAML configs, the command, the listeners, the arenas,
 * the lobby signs and an optional Vault economy hook. Shared state sits in static fields (configs,
 * arenaManager, signManager, econ) that other classes read directly, so the order inside onEnable
 * matters. loadConfigs must write the sign defaults before SignManager reads them, and arenas must
 * be registered before updateSigns runs, or every sign shows "Arena not found". onDisable restarts
 * each registered arena, and getMessage turns language keys into coloured chat text.
 */
package me.evvorio.paintball;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.evvorio.hotpotato.commands.HotCommand;
import me.evvorio.hotpotato.listeners.PlayerListener;
import me.evvorio.hotpotato.sign.SignListener;
import me.evvorio.hotpotato.sign.SignManager;
import me.evvorio.paintball.arena.Arena;
import me.evvorio.paintball.arena.ArenaManager;
import me.evvorio.paintball.arena.ArenaState;
import me.evvorio.paintball.config.ConfigManager;
import me.evvorio.paintball.config.PikoConfig;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	private ConfigManager configManager;
	
	private static Main instance;
	/**
	 * Static so other classes can reach the configs without a Main reference; loadConfigs assigns
	 * new objects to every one of them.
	 */
	public static PikoConfig mainConfig, arenasConfig, langConfig, statsConfig, signsConfig;
	
	public static ArenaManager arenaManager;
	public static SignManager signManager;
	
	/**
	 * Stays null when Vault is not enabled or no Economy service is registered, so callers must
	 * check it before paying rewards.
	 */
	public static Economy econ = null;
	
	public void onEnable(){
		
		instance = this;
		configManager = new ConfigManager(this);
		// These objects are replaced by loadConfigs(true) further down; saving them first writes
		// each file to disk.
		mainConfig = configManager.getNewConfig("config.yml", new String[] {"HotPotato plugin by Arlen", "Main config"});
		arenasConfig = configManager.getNewConfig("arenas.yml", new String[] {"HotPotato plugin by Arlen", "Arenas config"});
		langConfig = configManager.getNewConfig("language.yml", new String[] {"HotPotato plugin by Arlen", "Language config"});
		statsConfig = configManager.getNewConfig("stats.yml", new String[] {"HotPotato plugin by Arlen", "Stats config"});
		signsConfig = configManager.getNewConfig("signs.yml", new String[] {"HotPotato plugin by Arlen", "Signs config"});
		
		mainConfig.saveConfig();
		arenasConfig.saveConfig();
		langConfig.saveConfig();
		statsConfig.saveConfig();
		signsConfig.saveConfig();
		// Creates a "Signs" section, while SignManager itself reads "Sign.Line", "Sign.List" and
		// "Translations".
		signsConfig.createSection("Signs");
		signsConfig.saveConfig();
		
		arenaManager = new ArenaManager();
		
	    this.getCommand("hotpotato").setExecutor(new HotCommand(this));
		
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		
		// Fills in missing defaults and saves them; this has to run before new SignManager, whose
		// reload reads Sign.Line.1 to 4 and the Translations section.
		loadConfigs(true);
		try {
		    // Metrics are started here, and an IOException from them is caught and ignored.
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    // metrics are optional, failures are ignored
		}
		
		// The constructor reads signsConfig immediately and loads every saved sign.
		signManager = new SignManager();
		Bukkit.getServer().getPluginManager().registerEvents(new SignListener(), this);
		
		loadArenas();
		
		// Runs after loadArenas, so signs for arenas in arenas.yml find their arena.
		signManager.updateSigns();
		
		if(setupEconomy()){
			System.out.println("§6[HotPotato] §aVault sucessfully hooked!");
		} else {
			System.out.println("§6[HotPotato] §cVault was not found. Economy rewards disabled");
		}
		
	}
	
	public void onDisable(){
		
		for(Arena arena : ArenaManager.arenas){
			// Every registered arena is restarted with the flag false when the plugin shuts down.
			arena.restart(false);
		}
	}
	
	/**
	 * Returns true only when the Vault plugin is enabled and a registered provider supplies an
	 * Economy instance.
	 */
	private boolean setupEconomy() {
        if (Bukkit.getPluginManager().isPluginEnabled("Vault")) {
            RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
            if (economyProvider != null) {
                econ = economyProvider.getProvider();
            }
        }

        return (econ != null);
    }
	
	/**
	 * Reloads all five files, then sets each key that is absent to a default, never overwriting
	 * values already present. The save flag decides whether the language, main and sign files are
	 * written back; the arenas and stats files are only reloaded.
	 */
	public void loadConfigs(boolean save) {
		mainConfig = configManager.getNewConfig("config.yml", new String[] {"HotPotato plugin by Arlen", "Main config"});
		arenasConfig = configManager.getNewConfig("arenas.yml", new String[] {"HotPotato plugin by Arlen", "Arenas config"});
		langConfig = configManager.getNewConfig("language.yml", new String[] {"HotPotato plugin by Arlen", "Language config"});
		statsConfig = configManager.getNewConfig("stats.yml", new String[] {"HotPotato plugin by Arlen", "Stats config"});
		signsConfig = configManager.getNewConfig("signs.yml", new String[] {"HotPotato plugin by Arlen", "Signs config"});
		
		if (!langConfig.contains("prefix")) {
			langConfig.set("prefix", "&3[HotPotato] &6");
		}
		if (!langConfig.contains("joined")) {
			langConfig.set("joined", "&b%player% &6joined the game &a%total%/%max%");
		}
		if (!langConfig.contains("left")) {
			langConfig.set("left", "&b%player% &6left the game &a%total%/%max%");
		}
		if (!langConfig.contains("gamefull")) {
			langConfig.set("gamefull", "&cThe game is full");
		}
		if (!langConfig.contains("startaborted")) {
			langConfig.set("startaborted", "&cThe was restarted because the players size was too low");
		}
		if (!langConfig.contains("gamestartsin")) {
			langConfig.set("gamestartsin", "&6The game starts in &r%timer% &6seconds");
		}
		if (!langConfig.contains("gamestarted")) {
			langConfig.set("gamestarted", "&aThe game will start!");
		}
		if (!langConfig.contains("potatostartsin")) {
			langConfig.set("potatostartsin", "&cThe potato starts in &r%timer% &cseconds");
		}
		if (!langConfig.contains("potatostarted")) {
			langConfig.set("potatostarted", "&cLet the potato begin!");
		}
		if (!langConfig.contains("potatoleft")) {
			langConfig.set("potatoleft", "&cThe current potato has left!");
		}
		if (!langConfig.contains("passedpotato")) {
			langConfig.set("passedpotato", "&6%player% &6is the potato");
		}
		if (!langConfig.contains("newpotato")) {
			langConfig.set("newpotato", "&a%player% &ais the new potato");
		}
		if (!langConfig.contains("potatoname")) {
			langConfig.set("potatoname", "&c&lPASS THE POTATO");
		}
		if (!langConfig.contains("punchmaster")) {
			langConfig.set("punchmaster", "&b%player% &bwas the punch master with &r%punches% &bpunches!");
		}
		if (!langConfig.contains("playerunknowndie")) {
			langConfig.set("playerunknowndie", "&b%player% &chas disappeared");
		}
		if (!langConfig.contains("blewup")) {
			langConfig.set("blewup", "&b%player% &cblew up!");
		}
		if (!langConfig.contains("nowspectator")) {
			langConfig.set("nowspectator", "&6You are now &bspectating. &6You can leave by typing &a/hotpotato leave");
		}
		if (!langConfig.contains("playerwon")) {
			langConfig.set("playerwon", "&b%player% &bwon the game!");
		}
		if (!langConfig.contains("punchmaster")) {
			langConfig.set("punchmaster", "&b%player% &bwas the punch master with &r%punches% &bpunches!");
		}
		if (!langConfig.contains("addedmoney")) {
			langConfig.set("addedmoney", "&aFantastic! &6You just won &r%amount% coins");
		}
		// Parent sections are created before their child keys are set.
		if (!langConfig.contains("scoreboard")) {
			langConfig.createSection("scoreboard");
		}
		if (!langConfig.contains("scoreboard.name")) {
			langConfig.set("scoreboard.name", "&3HotPotato &aby &f_Arlen_");
		}
		if (!langConfig.contains("scoreboard.scores")) {
			langConfig.createSection("scoreboard.scores");
		}
		if (!langConfig.contains("scoreboard.scores.time")) {
			langConfig.set("scoreboard.scores.time", "&6Timer");
		}
		if (!langConfig.contains("scoreboard.scores.players")) {
			langConfig.set("scoreboard.scores.players", "&6Players");
		}
		if (!langConfig.contains("scoreboard.scores.spectators")) {
			langConfig.set("scoreboard.scores.spectators", "&6Spectators");
		}
		
		if (save) {
			langConfig.saveConfig();
		}

		// The four timers each default to 15.
		if (!mainConfig.contains("LobbyTimer")) {
			mainConfig.set("LobbyTimer", 15);
		}

		if (!mainConfig.contains("StartTimer")) {
			mainConfig.set("StartTimer", 15);
		}
		if (!mainConfig.contains("ExplodeTimer")) {
			mainConfig.set("ExplodeTimer", 15);
		}
		if (!mainConfig.contains("EndTimer")) {
			mainConfig.set("EndTimer", 15);
		}

		if (!mainConfig.contains("DefaultMinPlayers")) {
			mainConfig.set("DefaultMinPlayers", 3);
		}

		if (!mainConfig.contains("DefaultMaxPlayers")) {
			mainConfig.set("DefaultMaxPlayers", 16);
		}

		if (!mainConfig.contains("Economy_Reward")) {
			mainConfig.set("Economy_Reward", 50);
		}
		if (!mainConfig.contains("Command_Reward_Enabled")) {
			mainConfig.set("Command_Reward_Enabled", false);
		}
		// The default reward list holds one server command with a %player% placeholder.
		if (!mainConfig.contains("Command_Reward")) {
			List<String> list = new ArrayList<String>();
			mainConfig.createSection("Command_Reward");
			list.add("say Whooo! %player% won a hotpotato game!");
			mainConfig.set("Command_Reward", list);
		}

		if (!mainConfig.contains("RestartArena")) {
			mainConfig.set("RestartArena", true);
		}
		if (!mainConfig.contains("Scoreboard.Enabled")) {
			mainConfig.set("Scoreboard.Enabled", true);
		}
		if (!mainConfig.contains("LeaveItem")) {
			mainConfig.set("LeaveItem", "SLIME_BALL");
		}
		if (!mainConfig.contains("LeaveName")) {
			mainConfig.set("LeaveName", "&6Click to leave");
		}

		if (save) {
			mainConfig.saveConfig();
		}

		if (!signsConfig.contains("Sign.Line.1")) {
			signsConfig.set("Sign.Line.1", "%state%");
		}

		if (!signsConfig.contains("Sign.Line.2")) {
			signsConfig.set("Sign.Line.2", "%name%");
		}

		if (!signsConfig.contains("Sign.Line.3")) {
			signsConfig.set("Sign.Line.3", "&bHotPotato");
		}

		if (!signsConfig.contains("Sign.Line.4")) {
			signsConfig.set("Sign.Line.4", "%players%/%maxplayers%");
		}

		// Adds a translation for every ArenaState constant, so SignManager finds one for each
		// state; a state named X defaults to "&aX".
		for (ArenaState state : ArenaState.values()) {
			if (!signsConfig.contains("Translations." + state.toString())) {

				signsConfig.set("Translations." + state.toString(), "&a" + state.toString());
			}
		}
		if (save) {
			signsConfig.saveConfig();
		}
	}
	
	/**
	 * The key is lowercased first, and "prefix" returns the prefix alone. An unknown key gives an
	 * empty string, and bypass false puts the prefix in front. For example, ("JOINED", false)
	 * gives "§3[HotPotato] §6§b%player% §6joined the game §a%total%/%max%", with the placeholders
	 * left for the caller to fill.
	 */
	public static String getMessage(String key, boolean bypass) {
		String message = key.toLowerCase();
		if (message.equalsIgnoreCase("prefix")) {return langConfig.getString("prefix").replace("&", "§");}
		if (!langConfig.contains(message)) {return "";}
		if (!bypass) {return langConfig.getString("prefix").replace("&", "§") + langConfig.getString(message).replace("&", "§");}
		return langConfig.getString(message).replace("&", "§");
	}
	
	/**
	 * Each child key of the Arenas section names one arena; nothing is loaded when the section is
	 * missing or empty.
	 */
	public void loadArenas() {

		String path = "Arenas";

		if (arenasConfig.getConfigurationSection(path) == null || arenasConfig.getConfigurationSection(path).getKeys(false).isEmpty()) {

			return;

		}
		for (String name : arenasConfig.getConfigurationSection(path).getKeys(false)) {

			String arenaPath = path + "." + name;
			// An arena with this name that is already registered is skipped.
			if(ArenaManager.arenas.contains(arenaManager.getArena(name))){
				continue;
			}
			// The minimum is raised to at least 1, so a MinPlayers of 0 or a missing key gives 1.
			// The maximum is taken as stored.
			int min = arenasConfig.getInt(arenaPath + ".MinPlayers") > 1 ? arenasConfig.getInt(arenaPath + ".MinPlayers") : 1;
			int max = arenasConfig.getInt(arenaPath + ".MaxPlayers");

			// Any location whose key is absent stays null when the Arena is built.
			Location spawn = null, lobby = null, spec = null;
			if (arenasConfig.contains(arenaPath + ".Spawn")) {
				spawn = Util.parseLocation(arenasConfig.getString(arenaPath + ".Spawn"));
			}

			if (arenasConfig.contains(arenaPath + ".Lobby")) {
				lobby = Util.parseLocation(arenasConfig.getString(arenaPath + ".Lobby"));
			}
			if (arenasConfig.contains(arenaPath + ".Spec")) {
				spec = Util.parseLocation(arenasConfig.getString(arenaPath + ".Spec"));
			}
			final Arena arena = new Arena(name, min, max, lobby, spawn, spec);
			// The arena is registered before its power-up locations are added from the PowerUps
			// list.
			ArenaManager.arenas.add(arena);
			if (arenasConfig.contains(arenaPath + ".PowerUps")) {
				for (String powerup : arenasConfig.getStringList(arenaPath + ".PowerUps")) {

					arena.powerups.add(Util.parseLocation(powerup));

				}

			}

			System.out.println("§6[HotPotato] §eLoaded arena §a" + name + " §ewith §r" + min + " §eminimum players and §r" + max + " §emaximum players");

		}
	}
	
	/**
	 * Returns the instance set at the start of onEnable, or null before the plugin has been
	 * enabled.
	 */
	public static Main getInstance() {
		return instance;
	}
	
	
}
