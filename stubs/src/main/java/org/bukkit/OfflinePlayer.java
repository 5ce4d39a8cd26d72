// Stand-in for the server API's OfflinePlayer: a name that scores are kept under.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
