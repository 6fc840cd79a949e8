// Paper'ın org.bukkit.inventory.ShapedRecipe türü için stand-in (gerçek Paper değil): sunucu tarifi anahtarıyla bulur.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private String shape = "";
    private final Map<Character, Material> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() { return key; }
    public ItemStack getResult() { return result.clone(); }

    /**
     * No row checks here; Paper requires one to three equal-length rows.
     */
    public ShapedRecipe shape(String... rows) {
        shape = String.join("", rows);
        return this;
    }

    // Paper gibi: şekilde olmayan bir simgeye malzeme verilemez
    public ShapedRecipe setIngredient(char symbol, Material ingredient) {
        if (shape.indexOf(symbol) < 0) throw new IllegalArgumentException("Şekilde olmayan simge: " + symbol);
        ingredients.put(symbol, ingredient);
        return this;
    }

    // Izgara, her yuvada şekildeki malzemeden amount tane
    public ItemStack[] matrix(int amount) {
        return shape.chars().mapToObj(symbol -> new ItemStack(ingredients.get((char) symbol), amount)).toArray(ItemStack[]::new);
    }
}
