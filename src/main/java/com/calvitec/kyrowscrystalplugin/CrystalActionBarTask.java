/*
 * Cycles each online player's action bar through the distinct crystals in their inventory, showing
 * each one's remaining cooldown or a ready label. Each run() pass counts as one elapsed second, so
 * the shown crystal changes every second pass. Per-player rotation position and elapsed count live
 * in two UUID-keyed maps that survive between runs. Names and colours come from the plugin's
 * CrystalInfo lookup, and times come from the shared cooldown manager, keyed by the crystal_type
 * tag value.
 */
package com.calvitec.kyrowscrystalplugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Oyuncuların tuttuğu kristal cooldownlarını action bar'da gösterir.
 * Envanterdeki tüm kristallerin durumunu 2 saniyede bir değiştirerek gösterir.
 */
public class CrystalActionBarTask extends BukkitRunnable {

    private final Kyrowscrystalplugin plugin;
    /**
     * Index into the list that getCrystalTypesInInventory returns for that player, kept across
     * runs.
     */
    private final Map<UUID, Integer> rotationIndex = new HashMap<>();
    private final Map<UUID, Integer> secondsSinceSwitch = new HashMap<>();

    private static final int SWITCH_INTERVAL_SECONDS = 2; // Her 2 saniyede bir değişim

    public CrystalActionBarTask(Kyrowscrystalplugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            // Oyuncunun envanterindeki kristal tiplerini bul
            List<String> types = getCrystalTypesInInventory(player);
            // Players holding no crystals are skipped, and their stored index and counter are left
            // unchanged.
            if (types.isEmpty()) continue;

            UUID uuid = player.getUniqueId();
            int currentIndex = rotationIndex.getOrDefault(uuid, 0);
            int seconds = secondsSinceSwitch.getOrDefault(uuid, 0);

            // Geçen saniyeyi say
            seconds++;

            // Eğer 2 saniye dolduysa diğer kristale geç
            if (seconds >= SWITCH_INTERVAL_SECONDS) {
                // With types [a, b], index 0 and a stored count of 1, this run makes the count 2,
                // so the index becomes 1 and the count 0, and b is shown.
                currentIndex = (currentIndex + 1) % types.size();
                seconds = 0;
            }

            // Index sınırların dışına çıkarsa sıfırla (kristal sayısı azaldıysa)
            if (currentIndex >= types.size()) {
                currentIndex = 0;
            }

            rotationIndex.put(uuid, currentIndex);
            secondsSinceSwitch.put(uuid, seconds);

            // Gösterilecek kristal
            String type = types.get(currentIndex);
            Kyrowscrystalplugin.CrystalInfo info = plugin.getCrystalInfo(type);

            if (info == null) continue;

            // The cooldown manager floors to whole seconds, so 1500 ms left is shown as 1s.
            long remaining = plugin.getCooldownManager().getRemainingSeconds(uuid, type);

            Component actionBarText = Component.text(info.displayName() + ": ")
                    .color(info.color());

            if (remaining > 0) {
                actionBarText = actionBarText.append(Component.text(remaining + "s")
                        .color(NamedTextColor.WHITE));
            } else {
                actionBarText = actionBarText.append(Component.text("Hazır!")
                        .color(NamedTextColor.GREEN));
            }

            player.sendActionBar(actionBarText);
        }
    }

    /**
     * Collects crystal_type values in inventory-slot order with duplicates dropped, so two stacks
     * of one crystal give one entry.
     */
    private List<String> getCrystalTypesInInventory(Player player) {
        List<String> types = new ArrayList<>();
        NamespacedKey key = new NamespacedKey(plugin, "crystal_type");

        for (ItemStack item : player.getInventory().getContents()) {
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            if (meta == null) continue;

            String type = meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);
            if (type != null && !types.contains(type)) {
                types.add(type);
            }
        }
        return types;
    }
}
