/*
 * Gives the right-click crystal's user a strength effect for 20 seconds and then starts a
 * 140-second cooldown. It makes the same main-hand, tag, frozen and cooldown checks as the other
 * crystal listeners.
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

public class StrengthCrystalListener implements Listener {

    private final Kyrowscrystalplugin plugin;

    private static final long COOLDOWN_MILLIS = 140_000L; // 2dk20sn
    /**
     * 20 * 20 = 400 ticks, or 20 seconds at 20 ticks per second.
     */
    private static final int EFFECT_DURATION_TICKS = 20 * 20; // 20 saniye
    private static final int STRENGTH_AMPLIFIER = 2; // Strength 3

    public StrengthCrystalListener(Kyrowscrystalplugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCrystalUse(PlayerInteractEvent event) {
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (!event.getAction().isRightClick()) return;

        ItemStack item = event.getItem();
        if (item == null) return;

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;

        NamespacedKey key = new NamespacedKey(plugin, "crystal_type");
        String type = meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);

        // A null or different tag means the item is not this crystal, and the event is left for
        // the other crystal listeners.
        if (!"strength_crystal".equals(type)) return;

        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        if (plugin.isFrozen(playerId)) return;

        // While the cooldown is running, the item only sends the message. The interact event
        // itself is not cancelled.
        if (plugin.getCooldownManager().isOnCooldown(playerId, "strength_crystal")) {
            player.sendMessage("...");
            return;
        }

        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, EFFECT_DURATION_TICKS, STRENGTH_AMPLIFIER));

        // Started only after the effect is applied, so the 140 000 ms window runs from this click.
        plugin.getCooldownManager().startCooldown(playerId, "strength_crystal", COOLDOWN_MILLIS);

        player.sendMessage("§cHerkül Sinirlerine Hakim Olamadı!");
    }
}
