// Paper'ın org.bukkit.event.player.PlayerJoinEvent türü için stand-in (gerçek Paper değil).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
