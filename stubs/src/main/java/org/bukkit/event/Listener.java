// Paper'ın org.bukkit.event.Listener türü için stand-in (gerçek Paper değil).
package org.bukkit.event;

public interface Listener {
}
