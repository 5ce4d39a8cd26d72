// Stand-in for the server API's PluginDescriptionFile: what plugin.yml says of the plug-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name, version, main;
	private final List<Command> commands = new ArrayList<>();
	private final Map<String, Map<String, Object>> permissions;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		// A missing name or main stays null and version becomes "null", where the server API's
		// constructor throws InvalidDescriptionException.
		Map<String, Object> yaml = new Yaml().load(in);
		name = (String) yaml.get("name");
		version = String.valueOf(yaml.get("version"));
		main = (String) yaml.get("main");
		Map<String, Map<String, Object>> commandMap = (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Collections.emptyMap());
		for (Map.Entry<String, Map<String, Object>> entry : commandMap.entrySet()) {
			Map<String, Object> properties = entry.getValue() == null ? Collections.emptyMap() : entry.getValue();
			commands.add(new Command(entry.getKey(), (String) properties.get("usage"), (List<String>) properties.getOrDefault("aliases", Collections.emptyList())));
		}
		permissions = (Map<String, Map<String, Object>>) yaml.getOrDefault("permissions", Collections.emptyMap());
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	/** The command with this name or alias, or null. */
	public Command getCommand(String label) {
		for (Command command : commands) {
			if (command.isNamed(label)) {
				return command;
			}
		}
		return null;
	}

	public boolean isDefaultPermission(String permission) {
		Map<String, Object> properties = permissions.get(permission);
		return properties != null && Boolean.TRUE.equals(properties.get("default"));
	}
}
