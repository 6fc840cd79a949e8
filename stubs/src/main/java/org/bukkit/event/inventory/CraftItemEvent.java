// Paper'ın org.bukkit.event.inventory.CraftItemEvent türü için stand-in (gerçek Paper değil).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends Event {

    private final Player whoClicked;
    private final CraftingInventory inventory;

    public CraftItemEvent(Player whoClicked, ItemStack result) {
        this.whoClicked = whoClicked;
        this.inventory = new CraftingInventory(result);
    }

    public Player getWhoClicked() { return whoClicked; }
    public CraftingInventory getInventory() { return inventory; }
}
