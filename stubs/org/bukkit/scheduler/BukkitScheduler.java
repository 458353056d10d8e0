// Stand-in for the Bukkit API: runs tasks after a number of server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    long currentTick;
    /** Tasks by the tick they are due on, each list in the order they were scheduled. */
    final Map<Long, List<Runnable>> tasks = new HashMap<Long, List<Runnable>>();

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        long due = this.currentTick + Math.max(1, delay);
        this.tasks.computeIfAbsent(due, tick -> new ArrayList<Runnable>()).add(task);
    }

    public void runNextTick() {
        List<Runnable> due = this.tasks.remove(++this.currentTick);
        if (due != null) {
            due.forEach(Runnable::run);
        }
    }
}
