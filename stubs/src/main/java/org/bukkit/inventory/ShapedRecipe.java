// Paper'ın org.bukkit.inventory.ShapedRecipe türü için stand-in (gerçek Paper değil): sunucu tarifi anahtarıyla bulur.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private String shape = "";

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() { return key; }
    public ItemStack getResult() { return result.clone(); }

    public ShapedRecipe shape(String... rows) {
        shape = String.join("", rows);
        return this;
    }

    // Paper gibi: şekilde olmayan bir simgeye malzeme verilemez
    public ShapedRecipe setIngredient(char symbol, Material ingredient) {
        if (shape.indexOf(symbol) < 0) throw new IllegalArgumentException("Şekilde olmayan simge: " + symbol);
        return this;
    }
}
