/*
 * Wraps a YamlConfiguration read from one file and passes reads and writes straight through to it.
 * Nothing reaches disk until saveConfig, which writes the header lines as '# ' comments and then
 * the YAML text. reloadConfig drops unsaved changes and reads the file again, or starts empty when
 * the file is missing.
 */
package me.evvorio.paintball.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file with a comment header that is written back on every save.
 */
public class PikoConfig {
	
	private File file;
	private String[] header;
	private YamlConfiguration config;
	
	public PikoConfig(File file, String[] header){
		this.file = file;
		this.header = header;
		reloadConfig();
	}
	
	public void reloadConfig(){
		config = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
	}
	
	public void saveConfig(){
		StringBuilder text = new StringBuilder();
		for(String line : header){
			text.append("# ").append(line).append("\n");
		}
		text.append(config.saveToString());
		try{
			// Each save writes the whole file again, header first, so any hand edits made since
			// the last load are lost.
			Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		}catch(IOException e){
			// A failed write is only printed to the console: the caller isn't told, and the values
			// in memory stay as they were.
			System.out.println("§6[HotPotato] §cCould not save " + file.getName() + ": " + e.getMessage());
		}
	}
	
	public boolean contains(String path){
		return config.contains(path);
	}
	
	public void set(String path, Object value){
		config.set(path, value);
	}
	
	public ConfigurationSection createSection(String path){
		return config.createSection(path);
	}
	
	public String getString(String path){
		return config.getString(path);
	}
	
	public int getInt(String path){
		return config.getInt(path);
	}
	
	public boolean getBoolean(String path){
		return config.getBoolean(path);
	}
	
	public List<String> getStringList(String path){
		return config.getStringList(path);
	}
	
	public ConfigurationSection getConfigurationSection(String path){
		return config.getConfigurationSection(path);
	}
}
