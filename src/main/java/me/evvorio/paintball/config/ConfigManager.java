package me.evvorio.paintball.config;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Makes the plugin's YAML configs in its data folder.
 */
public class ConfigManager {
	
	private JavaPlugin plugin;
	
	public ConfigManager(JavaPlugin plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Makes the data folder and the file when missing; a new file gets the header lines as
	 * comments.
	 */
	public PikoConfig getNewConfig(String fileName, String[] header){
		// fileName may include subfolders; mkdirs below creates them too.
		File file = new File(plugin.getDataFolder(), fileName);
		PikoConfig config = new PikoConfig(file, header);
		// An existing file is never rewritten here, so hand edits survive a start.
		if(!file.exists()){
			file.getParentFile().mkdirs();
			config.saveConfig();
		}
		return config;
	}
}
