// Stand-in for the server's scheduler: time moves only when the host calls tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final TreeMap<Integer, Task> tasks = new TreeMap<>();
	private int nextId = 1;
	private long now;

	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	/** A period below 1 runs the task once. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.put(nextId, new Task(runnable, now + Math.max(delay, 1), period));
		return nextId++;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
		return scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
	}

	/**
	 * Returns a task id here; the server API's runTaskLater returns a BukkitTask.
	 */
	public int runTaskLater(JavaPlugin plugin, Runnable runnable, long delay) {
		return scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	/** Each tick runs the tasks that are due, in id order. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (Integer id : new ArrayList<>(tasks.keySet())) {
				Task task = tasks.get(id);
				if (task == null || task.due > now) {
					continue;
				}
				if (task.period < 1) {
					tasks.remove(id);
				} else {
					task.due += task.period;
				}
				task.runnable.run();
			}
		}
	}
}
