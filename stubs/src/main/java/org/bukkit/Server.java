// Stand-in for the Minecraft server: players, worlds, the loaded plug-in and its commands, and the managers.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
	public final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final CommandSender console = message -> System.out.println("[console] " + ChatColor.stripColor(message));
	private JavaPlugin plugin;

	/** Reads plugin.yml through the loader, makes its main class and enables it, with its data folder under pluginsFolder. */
	public JavaPlugin loadPlugin(ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		pluginManager.enabled.add(description.getName());
		return plugin;
	}

	public void disablePlugin() {
		plugin.onDisable();
		pluginManager.enabled.remove(plugin.getDescription().getName());
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = plugin == null ? null : plugin.getCommand(words[0]);
		if (command == null) {
			if (sender == console) {
				System.out.println("[console] " + line);
			} else {
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
			}
			return false;
		}
		// The usage is sent as written, whereas the server API replaces <command> with the label
		// used and sends each line separately.
		if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)) && command.getUsage() != null) {
			sender.sendMessage(command.getUsage());
		}
		return true;
	}

	public boolean hasDefaultPermission(String permission) {
		return plugin != null && plugin.getDescription().isDefaultPermission(permission);
	}

	public World getWorld(String name) {
		// An unknown name makes a new world here; the server API returns null instead.
		return worlds.computeIfAbsent(name, World::new);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}
}
