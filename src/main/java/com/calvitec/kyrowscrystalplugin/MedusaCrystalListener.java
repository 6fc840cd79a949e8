/*
 * Lets a right-click crystal poison, nauseate and slow the living entities around the user. It
 * first makes the same tag, frozen and cooldown checks as the other crystal listeners. It then
 * gathers entities in a box around the player, keeps only those inside a sphere, and applies three
 * effects to each. Finally it starts the cooldown and reports how many entities were affected.
 */
package com.calvitec.kyrowscrystalplugin;

import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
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

public class MedusaCrystalListener implements Listener {

    private final Kyrowscrystalplugin plugin;

    private static final long COOLDOWN_MILLIS = 75_000L;
    /**
     * Used both as the half-size of the search box and as the spherical distance limit, so
     * entities in the corners of the 60-block cube are left out.
     */
    private static final double RADIUS = 30.0;

    /**
     * 15 seconds in ticks; amplifier 1 gives Poison II.
     */
    private static final int POISON_DURATION_TICKS = 20 * 15;
    private static final int POISON_AMPLIFIER = 1;

    private static final int NAUSEA_DURATION_TICKS = 20 * 12;

    private static final int SLOWNESS_DURATION_TICKS = 20 * 13;
    private static final int SLOWNESS_AMPLIFIER = 1;

    public MedusaCrystalListener(Kyrowscrystalplugin plugin) {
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
        String type = meta.getPersistentDataContainer()
                .get(key, PersistentDataType.STRING);

        if (!"medusa_crystal".equals(type)) return;

        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        if (plugin.isFrozen(playerId)) return;


        if (plugin.getCooldownManager().isOnCooldown(playerId, "medusa_crystal")) {
            player.sendMessage("...");
            return;
        }

        int affected = 0;

        // getNearbyEntities leaves out the player itself, so the user is never hit by their own
        // crystal.
        for (Entity entity : player.getNearbyEntities(RADIUS, RADIUS, RADIUS)) {

            if (!(entity instanceof LivingEntity living)) continue;

            // Example: an entity offset by (25, 0, 25) lies inside the box but is about 35.4
            // blocks away, so it is skipped.
            double distance = living.getLocation().distance(player.getLocation());
            if (distance > RADIUS) continue;


            living.addPotionEffect(new PotionEffect(
                    PotionEffectType.POISON,
                    POISON_DURATION_TICKS,
                    POISON_AMPLIFIER
            ));


            // Nausea uses amplifier 0, the base level, written inline instead of as a constant.
            living.addPotionEffect(new PotionEffect(
                    PotionEffectType.NAUSEA,
                    NAUSEA_DURATION_TICKS,
                    0
            ));

            living.addPotionEffect(new PotionEffect(
                    PotionEffectType.SLOWNESS,
                    SLOWNESS_DURATION_TICKS,
                    SLOWNESS_AMPLIFIER
            ));

            // Counts only living entities that received the effects. The count is 0 when nothing
            // is in range, and the cooldown below is still started.
            affected++;
        }

        plugin.getCooldownManager().startCooldown(playerId, "medusa_crystal", COOLDOWN_MILLIS);

        player.sendMessage("§2 Medusa aşkını ve gücünü ona borçlu! ("
                + affected + " hedef zehirlendi)");
    }
}
