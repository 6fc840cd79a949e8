/*
 * Turns a main-hand right-click with an item tagged ambrosia_crystal into a self-heal. The
 * crystal_type string is read from the item's persistent data. Frozen or cooling-down players are
 * turned away before Absorption and Regeneration are applied. The 90-second cooldown then goes
 * into the plugin's shared cooldown manager under the same key the action bar reads.
 */
package com.calvitec.kyrowscrystalplugin;

import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Ambrosia Crystal: Absorption IV ve Regen II etkisi uygular.
 * 30 saniye absorption + 4 saniye regen, 90 sn CD.
 */
public class AmbrosiaCrystalListener implements Listener {

    private final Kyrowscrystalplugin plugin;

    /**
     * Kept in milliseconds because the cooldown manager compares end times against
     * System.currentTimeMillis(); 90 * 1000L = 90000.
     */
    private static final long COOLDOWN_MILLIS = 90 * 1000L;
    private static final int ABSORPTION_DURATION_TICKS = 30 * 20; // 30 sn
    private static final int ABSORPTION_AMPLIFIER = 3; // Absorption IV (self)
    private static final int REGEN_DURATION_TICKS = 4 * 20; // 4 sn
    private static final int REGEN_AMPLIFIER = 1; // Regen II

    public AmbrosiaCrystalListener(Kyrowscrystalplugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCrystalUse(PlayerInteractEvent event) {
        // A click can raise one PlayerInteractEvent per hand, so only the main-hand one is handled
        // and a single click uses the crystal once.
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (!event.getAction().isRightClick()) return;

        ItemStack item = event.getItem();
        if (item == null) return;

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;

        NamespacedKey key = new NamespacedKey(plugin, "crystal_type");
        String type = meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);

        if (!"ambrosia_crystal".equals(type)) return;

        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        if (plugin.isFrozen(playerId)) return;

        if (plugin.getCooldownManager().isOnCooldown(playerId, "ambrosia_crystal")) {
            player.sendMessage("...");
            return;
        }

        // Effects are applied only after the frozen and cooldown checks have passed, and the
        // cooldown is started right after them.
        player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, ABSORPTION_DURATION_TICKS, ABSORPTION_AMPLIFIER));
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, REGEN_DURATION_TICKS, REGEN_AMPLIFIER));

        plugin.getCooldownManager().startCooldown(playerId, "ambrosia_crystal", COOLDOWN_MILLIS);
        player.sendMessage("§6Ambrosia ruhunu ferahlattı!");
    }
}
