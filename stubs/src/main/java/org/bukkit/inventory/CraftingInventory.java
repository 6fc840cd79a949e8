// Paper'ın org.bukkit.inventory.CraftingInventory türü için stand-in (gerçek Paper değil).
package org.bukkit.inventory;

/**
 * A class here; in Paper, an interface.
 */
public class CraftingInventory {

    private final ItemStack result;
    private final ItemStack[] matrix;

    public CraftingInventory(ItemStack result, ItemStack[] matrix) {
        this.result = result;
        this.matrix = matrix;
    }

    public ItemStack getResult() { return result; }
    public ItemStack[] getMatrix() { return matrix.clone(); }
}
