// Paper'ın org.bukkit.inventory.PlayerInventory türü için stand-in (gerçek Paper değil): 36 yuva, yığınlama yok.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class PlayerInventory {

    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack[] getContents() { return contents.clone(); }

    // Her eşya ilk boş yuvaya; sığmayanlar geri döner
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot < 0) leftover.put(i, items[i]);
            else contents[slot] = items[i];
        }
        return leftover;
    }

    public void clear() {
        Arrays.fill(contents, null);
    }
}
