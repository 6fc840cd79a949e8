/*
 * Checks crafts whose result carries a crystal_type tag, enforcing that a player never holds more
 * than one crystal. It refuses the craft if the player already owns a crystal, or if a shift-click
 * could produce several. Otherwise it announces the new crystal through the plugin's broadcast,
 * using the type's CrystalInfo.
 */
package com.calvitec.kyrowscrystalplugin;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class CrystalCraftListener implements Listener {

    private final Kyrowscrystalplugin plugin;

    public CrystalCraftListener(Kyrowscrystalplugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        // Crafts already cancelled by another listener are skipped, so no announcement goes out
        // for them.
        if (event.isCancelled()) return;

        ItemStack result = event.getInventory().getResult();
        if (result == null) return;

        ItemMeta meta = result.getItemMeta();
        if (meta == null) return;

        NamespacedKey key = new NamespacedKey(plugin, "crystal_type");
        String type = meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);
        if (type == null) return; // Kristal değil, işlem yapma

        Player player = (Player) event.getWhoClicked();

        // Oyuncunun zaten bir kristali var mı?
        if (plugin.playerHasAnyCrystal(player)) {
            // Cancelling the event stops the result from being taken, which keeps the one-crystal
            // rule.
            event.setCancelled(true);
            player.sendMessage("§cZaten bir kristalin var! Aynı anda sadece 1 kristal taşıyabilirsin.");
            return;
        }

        // Shift-click malzeme yettikçe üretir: ızgara birden fazla kristale yetiyorsa engelle
        if (event.isShiftClick() && Arrays.stream(event.getInventory().getMatrix())
                .filter(Objects::nonNull).allMatch(item -> item.getAmount() > 1)) {
            // Shift-click crafts as many times as the grid allows. If every filled slot holds 2 or
            // more, at least two crystals could be made, so the craft is refused. If any slot
            // holds exactly 1, only one craft is possible and it passes.
            event.setCancelled(true);
            player.sendMessage("§cAynı anda sadece 1 kristal taşıyabilirsin, kristali tek tek üret.");
            return;
        }

        // Kristal duyurusu
        Kyrowscrystalplugin.CrystalInfo info = plugin.getCrystalInfo(type);
        if (info == null) return;

        // The broadcast happens only after both checks pass, and only for types the plugin knows.
        plugin.broadcastCrystalActivation(player,
                info.displayName(),
                info.color(),
                info.flavorText());
    }
}
