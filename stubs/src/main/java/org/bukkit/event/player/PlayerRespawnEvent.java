// Paper'ın org.bukkit.event.player.PlayerRespawnEvent türü için stand-in (gerçek Paper değil).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {

    public PlayerRespawnEvent(Player player) {
        super(player);
    }
}
