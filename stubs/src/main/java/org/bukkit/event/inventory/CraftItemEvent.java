// Paper'ın org.bukkit.event.inventory.CraftItemEvent türü için stand-in (gerçek Paper değil).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

/**
 * Extends Event here; in Paper it extends InventoryClickEvent, and getWhoClicked gives a
 * HumanEntity.
 */
public class CraftItemEvent extends Event {

    private final Player whoClicked;
    private final CraftingInventory inventory;
    private final boolean shiftClick;

    public CraftItemEvent(Player whoClicked, ItemStack result, ItemStack[] matrix, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.inventory = new CraftingInventory(result, matrix);
        this.shiftClick = shiftClick;
    }

    public Player getWhoClicked() { return whoClicked; }
    public boolean isShiftClick() { return shiftClick; }
    public CraftingInventory getInventory() { return inventory; }
}
