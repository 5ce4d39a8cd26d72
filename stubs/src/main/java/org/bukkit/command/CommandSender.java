// Stand-in for the server API's CommandSender: whoever sends a command and is told its answers.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
