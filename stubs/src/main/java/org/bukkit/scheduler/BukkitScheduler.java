// Stand-in (stubs/) for the Bukkit API's org.bukkit.scheduler.BukkitScheduler: runs tasks as the server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long currentTick;

	/** A delay of 0 runs on the next tick; a period of 0 runs once. */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		BukkitTask task = new BukkitTask(runnable, currentTick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	/** Host: one server tick. */
	public void tick() {
		currentTick++;
		for (BukkitTask task : new ArrayList<>(tasks)) {
			if (!task.cancelled && task.nextTick == currentTick) {
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					Bukkit.getServer().print("Task threw " + e);
					e.printStackTrace();
				}
				task.nextTick += task.period;
				task.cancelled |= task.period == 0;
			}
		}
		tasks.removeIf(task -> task.cancelled);
	}
}
