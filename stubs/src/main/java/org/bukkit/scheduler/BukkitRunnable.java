// Paper'ın org.bukkit.scheduler.BukkitRunnable türü için stand-in (gerçek Paper değil).
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long ticksLeft, period;
    private boolean cancelled;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.ticksLeft = Math.max(1, delay);
        this.period = period;
        plugin.getServer().schedule(this);
    }

    public void runTaskLater(JavaPlugin plugin, long delay) {
        runTaskTimer(plugin, delay, 0);
    }

    /**
     * Never throws, unlike Bukkit, which throws IllegalStateException for a task not yet
     * scheduled.
     */
    public void cancel() { cancelled = true; }

    // Sunucu her tick'te çağırır; görev bittiyse true döner
    public boolean tick() {
        if (!cancelled && --ticksLeft <= 0) {
            run();
            ticksLeft = period;
            if (period <= 0) cancelled = true;
        }
        return cancelled;
    }
}
