// Paper'ın org.bukkit.event.block.BlockBreakEvent türü için stand-in (gerçek Paper değil).
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class BlockBreakEvent extends PlayerEvent {

    public BlockBreakEvent(Player player) {
        super(player);
    }
}
