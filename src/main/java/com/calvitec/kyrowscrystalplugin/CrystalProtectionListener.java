/*
 * Keeps crystals bound to their owner. On death, crystal items are pulled from the drop list into
 * a per-UUID map. On respawn, that map entry is taken and its items are added back to the
 * inventory, so the two handlers must run in that order for items to come back. Placing a crystal
 * as a block is also cancelled.
 */
package com.calvitec.kyrowscrystalplugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Kristallerin korunmasını sağlar:
 * - Ölünce kristal düşmez, respawn sonrası envantere geri verilir.
 * - Yere koyulamaz.
 */
public class CrystalProtectionListener implements Listener {

    private final Kyrowscrystalplugin plugin;

    // Respawn olduktan sonra restore edilecek crystal eşyalarını tutar
    private final Map<UUID, List<ItemStack>> pendingCrystalsAfterRespawn = new HashMap<>();

    public CrystalProtectionListener(Kyrowscrystalplugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Any item with a crystal_type string counts, whatever its value, so every crystal kind is
     * covered alike.
     */
    private boolean isCrystal(ItemStack item) {
        if (item == null) return false;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return false;
        NamespacedKey key = new NamespacedKey(plugin, "crystal_type");
        return meta.getPersistentDataContainer().has(key, PersistentDataType.STRING);
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        List<ItemStack> savedCrystals = new ArrayList<>();
        // Matching items are removed from the drop list in place, which keeps them out of the
        // world, and they are held for respawn.
        event.getDrops().removeIf(item -> {
            if (isCrystal(item)) {
                savedCrystals.add(item);
                return true; // Dropstan kaldır
            }
            return false;
        });
        if (!savedCrystals.isEmpty()) {
            // A second death before respawn replaces the stored list for that UUID rather than
            // adding to it.
            pendingCrystalsAfterRespawn.put(event.getEntity().getUniqueId(), savedCrystals);
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // remove() fetches and clears the entry in one step, so the items are given back only
        // once.
        List<ItemStack> saved = pendingCrystalsAfterRespawn.remove(player.getUniqueId());
        if (saved != null) {
            for (ItemStack item : saved) {
                player.getInventory().addItem(item);
            }
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        // Cancelling the event leaves the crystal in the player's hand instead of turning it into
        // a block.
        if (isCrystal(event.getItemInHand())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage("§cBu kristal yere yerleştirilemez!");
        }
    }
}
