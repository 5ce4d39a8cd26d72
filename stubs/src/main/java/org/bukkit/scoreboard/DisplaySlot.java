// Stand-in for the server API's DisplaySlot.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	/**
	 * Only SIDEBAR here; the server API also has PLAYER_LIST and BELOW_NAME.
	 */
	SIDEBAR
}
