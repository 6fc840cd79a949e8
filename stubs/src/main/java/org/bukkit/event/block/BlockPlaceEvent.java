// Paper'ın org.bukkit.event.block.BlockPlaceEvent türü için stand-in (gerçek Paper değil).
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, this extends PlayerEvent rather than BlockEvent.
 */
public class BlockPlaceEvent extends PlayerEvent {

    private final ItemStack itemInHand;

    public BlockPlaceEvent(Player player, ItemStack itemInHand) {
        super(player);
        this.itemInHand = itemInHand;
    }

    public ItemStack getItemInHand() { return itemInHand; }
}
