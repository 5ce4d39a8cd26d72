// Stand-in for a plug-in's command from plugin.yml: its name, aliases, usage and executor.
package org.bukkit.command;

import java.util.List;

public class Command {
	private final String name, usage;
	private final List<String> aliases;
	private CommandExecutor executor;

	public Command(String name, String usage, List<String> aliases) {
		this.name = name;
		this.usage = usage;
		this.aliases = aliases;
	}

	public boolean isNamed(String label) {
		// Aliases written with capitals never match here; the server matches them ignoring case.
		return name.equalsIgnoreCase(label) || aliases.contains(label.toLowerCase());
	}

	public String getUsage() {
		return usage;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
