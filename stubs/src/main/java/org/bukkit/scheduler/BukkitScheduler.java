// Paper API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
  private final List<Runnable> queue = new ArrayList<>();

  public void runTask(Plugin plugin, Runnable task) {
    queue.add(task);
  }

  // What the tasks queue waits for the next tick.
  public void tick() {
    List<Runnable> due = List.copyOf(queue);
    queue.clear();
    due.forEach(Runnable::run);
  }
}
