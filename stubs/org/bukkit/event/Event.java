// Stand-in for the Bukkit API: here every event can be cancelled.
package org.bukkit.event;

public abstract class Event {
    boolean cancelled;

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
