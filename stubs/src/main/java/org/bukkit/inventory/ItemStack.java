// Paper'ın org.bukkit.inventory.ItemStack türü için stand-in (gerçek Paper değil).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getAmount() { return amount; }

    // Paper gibi bir kopya verir; havanın meta'sı yoktur
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : new ItemMeta(meta);
    }

    /**
     * Null throws NullPointerException here, whereas Paper accepts it and clears the meta.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = new ItemMeta(meta);
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }
}
