// Paper'ın org.bukkit.inventory.CraftingInventory türü için stand-in (gerçek Paper değil).
package org.bukkit.inventory;

public class CraftingInventory {

    private final ItemStack result;

    public CraftingInventory(ItemStack result) {
        this.result = result;
    }

    public ItemStack getResult() { return result; }
}
