/*
 * Turns a main-hand right-click with an item tagged anka_crystal into three self-buffs:
 * Regeneration, Fire Resistance and Resistance. It follows the same filter chain as the other
 * crystal listeners: hand and action, item meta, crystal_type tag, frozen state, then cooldown. A
 * 115-second cooldown is started in the plugin's shared cooldown manager once the effects are
 * applied.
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
 * Anka Kristali: Doğada ölümsüzlüğün sembolü.
 * Kullanım: 5 sn Regen III + 30 sn Fire Resistance + 20 sn Resistance II.
 * Cooldown: 115 saniye.
 */
public class AnkaCrystalListener implements Listener {

    private final Kyrowscrystalplugin plugin;

    private static final long COOLDOWN_MILLIS = 115 * 1000L;
    private static final int REGEN_DURATION_TICKS = 5 * 20;
    /**
     * The level shown in game is amplifier plus one, so 2 gives Regeneration III for 5 * 20 = 100
     * ticks.
     */
    private static final int REGEN_AMPLIFIER = 2;
    private static final int FIRE_RESISTANCE_DURATION_TICKS = 30 * 20;
    private static final int RESISTANCE_DURATION_TICKS = 20 * 20; // 20s
    private static final int RESISTANCE_AMPLIFIER = 1; // Resistance II

    public AnkaCrystalListener(Kyrowscrystalplugin plugin) {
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

        if (!"anka_crystal".equals(type)) return;

        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        if (plugin.isFrozen(playerId)) return;

        if (plugin.getCooldownManager().isOnCooldown(playerId, "anka_crystal")) {
            player.sendMessage("...");
            return;
        }

        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, REGEN_DURATION_TICKS, REGEN_AMPLIFIER));
        // Fire Resistance has a single level, so amplifier 0 is passed directly; 30 * 20 = 600
        // ticks.
        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, FIRE_RESISTANCE_DURATION_TICKS, 0));
        player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, RESISTANCE_DURATION_TICKS, RESISTANCE_AMPLIFIER));

        // The key anka_crystal must equal the crystal_type tag value, because the action bar looks
        // up remaining time using that tag value.
        plugin.getCooldownManager().startCooldown(playerId, "anka_crystal", COOLDOWN_MILLIS);
        player.sendMessage("§dAnka küllerinden doğdu!");
    }
}
