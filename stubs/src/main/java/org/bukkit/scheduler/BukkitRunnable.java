// Stand-in for the server API's BukkitRunnable.
package org.bukkit.scheduler;

/**
 * No scheduling methods here, unlike the server API's runTaskTimer or cancel.
 */
public abstract class BukkitRunnable implements Runnable {
}
