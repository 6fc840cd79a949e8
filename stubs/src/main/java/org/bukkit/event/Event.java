// Paper'ın org.bukkit.event.Event türü için stand-in (gerçek Paper değil): iptal bayrağı Paper'da yalnız Cancellable olaylarda var, burada hepsinde.
package org.bukkit.event;

public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
