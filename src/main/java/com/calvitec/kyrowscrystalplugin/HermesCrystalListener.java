/*
 * Handles a main-hand right-click with a hermes_crystal. It weakens every living entity within a
 * 30-block sphere, then dashes the user forward along their horizontal look direction. The dash is
 * a repeating task that teleports the player 2 blocks per tick for up to 5 ticks, stopping early
 * at a solid block or if the player is gone. Every exit path goes through applyBuffs, which gives
 * Speed and Jump Boost to a player still online. The cooldown is set in the shared cooldown
 * manager before any of this runs.
 */
package com.calvitec.kyrowscrystalplugin;

import java.util.UUID;

import org.bukkit.Location;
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
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Hermes Crystal: Sağ tıklayınca 30 blok yarıçaptaki canlılara Weakness I verir ve 10 blok ileri atılır.
 * Atılış bitince: Speed III + Jump Boost II,
 * 50 saniye CD.
 */
public class HermesCrystalListener implements Listener {

    private final Kyrowscrystalplugin plugin;

    private static final long COOLDOWN_MILLIS = 50 * 1000L;
    private static final int DASH_TICKS = 5; // 5 tick
    private static final double BLOCKS_PER_TICK = 2.0; // Tick başı blok (5 tick * 2 blok = 10 blok)
    private static final int BUFF_DURATION_TICKS = 10 * 20; // 10 sn
    private static final int SPEED_AMPLIFIER = 2; // Speed III
    private static final int JUMP_BOOST_AMPLIFIER = 1; // Jump Boost II

    /**
     * Treated as a sphere: the box from getNearbyEntities is trimmed by the distance test in the
     * loop.
     */
    private static final double WEAKNESS_RADIUS = 30.0;
    private static final int WEAKNESS_DURATION_TICKS = 10 * 20;
    private static final int WEAKNESS_AMPLIFIER = 0; // Weakness I

    public HermesCrystalListener(Kyrowscrystalplugin plugin) {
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

        if (!"hermes_crystal".equals(type)) return;

        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        if (plugin.isFrozen(playerId)) return;

        // Cooldown kontrolü
        if (plugin.getCooldownManager().isOnCooldown(playerId, "hermes_crystal")) {
            player.sendMessage("...");
            return;
        }

        // Starting the cooldown before the dash is scheduled means a second right-click during the
        // 5-tick dash finds the crystal already cooling down.
        plugin.getCooldownManager().startCooldown(playerId, "hermes_crystal", COOLDOWN_MILLIS);

        // Etrafımızdaki 30 bloğa Weakness 1
        for (Entity entity : player.getNearbyEntities(WEAKNESS_RADIUS, WEAKNESS_RADIUS, WEAKNESS_RADIUS)) {
            // Every living entity in range is weakened, players and mobs alike; the user is not
            // part of the getNearbyEntities result.
            if (entity instanceof LivingEntity living) {
                if (living.getLocation().distance(player.getLocation()) > WEAKNESS_RADIUS) continue;
                living.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, WEAKNESS_DURATION_TICKS, WEAKNESS_AMPLIFIER));
            }
        }

        // Yatay bakış yönü (Y sıfırlanır)
        Vector direction = player.getLocation().getDirection().setY(0).normalize();

        // Oyuncuyu her tick BLOCKS_PER_TICK blok ilerlet (DASH_TICKS tick boyunca)
        new BukkitRunnable() {
            // Counts completed teleports; once it reaches DASH_TICKS, the next run ends the dash.
            int ticksElapsed = 0;

            @Override
            public void run() {
                Player p = plugin.getServer().getPlayer(playerId);
                // The player is looked up by UUID on every tick, so a logout mid-dash ends the
                // task. applyBuffs checks for null and offline itself, so no effects are added
                // then.
                if (p == null || !p.isOnline() || ticksElapsed >= DASH_TICKS) {
                    // İşlem bitti, Speed ve Jump Boost ver
                    applyBuffs(p);
                    cancel();
                    return;
                }

                // İleri taşı
                Location newLoc = p.getLocation().add(direction.clone().multiply(BLOCKS_PER_TICK));
                // Duvara çarparsa işlemi sonlandır
                if (newLoc.getBlock().getType().isSolid()) {
                    // The block at the target is tested before teleporting, so the player stops
                    // short of a solid block instead of entering it, and still gets the buffs.
                    applyBuffs(p);
                    cancel();
                    return;
                }
                p.teleport(newLoc);
                ticksElapsed++;
            }

            // Called on every exit path, so Speed and Jump Boost arrive whether the dash runs its
            // full length or stops early.
            private void applyBuffs(Player p) {
                if (p != null && p.isOnline()) {
                    p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, BUFF_DURATION_TICKS, SPEED_AMPLIFIER));
                    p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, BUFF_DURATION_TICKS, JUMP_BOOST_AMPLIFIER));
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);

        // Sent right after the task is scheduled, before the dash has taken any step.
        player.sendMessage("§eHermesin hızına kimse yetişemez!");
    }
}
