// Paper'ın org.bukkit.inventory.meta.ItemMeta türü için stand-in (gerçek Paper değil).
package org.bukkit.inventory.meta;

import net.kyori.adventure.text.Component;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * A class here; in Paper, ItemMeta is an interface.
 */
public class ItemMeta {

    private Component displayName;
    private final PersistentDataContainer data;

    public ItemMeta() {
        data = new PersistentDataContainer();
    }

    public ItemMeta(ItemMeta other) {
        displayName = other.displayName;
        data = new PersistentDataContainer(other.data);
    }

    public Component displayName() { return displayName; }
    public void displayName(Component displayName) { this.displayName = displayName; }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
