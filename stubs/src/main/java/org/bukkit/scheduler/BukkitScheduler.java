// Bukkit stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.plugin.java.JavaPlugin;

// 20 ticks a second; the console runs them.
public class BukkitScheduler {
	private static class Task {
		Runnable runnable;
		long next, period;
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int lastId;
	private long tick;

	/**
	 * Plugin ignored; Bukkit files the task under it for per-plugin cancelling.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		task.next = tick + delay;
		task.period = period;
		tasks.put(++lastId, task);
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelAllTasks() {
		tasks.clear();
	}

	public void tick() {
		tick++;
		for (Task task : new ArrayList<Task>(tasks.values())) {
			if (task.next <= tick) {
				task.next = tick + task.period;
				task.runnable.run();
			}
		}
	}
}
