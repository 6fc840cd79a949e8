/*
 * Uses the freeze_crystal to lock down every living entity within a 20-block sphere of the user,
 * then blocks their actions until the freeze expires. onCrystalUse applies freeze ticks and
 * Slowness and records a per-entity expiry through the plugin's setFrozenUntil. It also adds a
 * 10-second penalty to the crystal cooldown of each frozen player. The remaining handlers consult
 * the plugin's isFrozen check and cancel interaction, melee damage, block breaking, block placing
 * and jumping. The other crystal listeners read the same frozen state and refuse to act for a
 * frozen player.
 */
package com.calvitec.kyrowscrystalplugin;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;

import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FreezeCrystalListener implements Listener {

    private final Kyrowscrystalplugin plugin;

    private static final long COOLDOWN_MILLIS = 90 * 1000L; // 90 sn
    /**
     * Serves both as the half-size of the box passed to getNearbyEntities and as the sphere radius
     * checked inside the loop.
     */
    private static final double RADIUS = 20.0;
    private static final int FREEZE_DURATION_TICKS = 4 * 20; // 4 sn
    private static final int SLOWNESS_AMPLIFIER = 250;
    private static final long OWN_CRYSTAL_PENALTY_MILLIS = 10 * 1000L; // Dondurulan oyuncunun kristaline +10 sn cooldown cezası

    public FreezeCrystalListener(Kyrowscrystalplugin plugin) {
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

        if (!"freeze_crystal".equals(type)) return;

        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        // Dondurulmuş oyuncu kristal kullanamaz
        if (plugin.isFrozen(playerId)) {
            return;
        }

        // Cooldown kontrolü
        if (plugin.getCooldownManager().isOnCooldown(playerId, "freeze_crystal")) {
            // Remaining seconds are floored, so 4500 ms left is reported as 4.
            long remaining = plugin.getCooldownManager().getRemainingSeconds(playerId, "freeze_crystal");
            player.sendMessage("§bBu kristal bekleme süresinde! (" + remaining + " saniye kaldı)");
            return;
        }

        // 20 blok yarıçaptaki canlıları dondur
        int frozenCount = 0;
        // Matches the effect length: 80 ticks at 50 ms per tick is 4000 ms from now. It is
        // computed once, so every entity frozen by this use is released at the same time.
        long freezeExpiry = System.currentTimeMillis() + FREEZE_DURATION_TICKS * 50L;

        // getNearbyEntities searches a box and leaves out the user. The distance test trims the
        // box corners to a sphere: an entity at offset (15, 0, 15) is about 21.2 blocks away and
        // is skipped.
        for (Entity entity : player.getNearbyEntities(RADIUS, RADIUS, RADIUS)) {
            if (entity instanceof LivingEntity livingEntity) {
                // Küresel yarıçap dışındakileri atla
                if (livingEntity.getLocation().distance(player.getLocation()) > RADIUS) continue;

                // Mob'u/Oyuncuyu dondur: freeze tick'i ve Slowness ver
                livingEntity.setFreezeTicks(FREEZE_DURATION_TICKS);
                livingEntity.addPotionEffect(new PotionEffect(
                        PotionEffectType.SLOWNESS,
                        FREEZE_DURATION_TICKS,
                        SLOWNESS_AMPLIFIER
                ));

                // Dondurulma süresini kaydet (etkileşim, blok kırma/koyma, zıplama engellenir)
                plugin.setFrozenUntil(livingEntity.getUniqueId(), freezeExpiry);

                // Only players get a message and a penalty; mobs are frozen and recorded but have
                // no crystal cooldown.
                if (livingEntity instanceof Player frozenPlayer) {
                    frozenPlayer.sendMessage("§bAyaz Kristali seni dondurdu! Hiçbir şey yapamazsın!");

                    // Dondurulan oyuncunun crystal type'ı cooldown cezası
                    String frozenCrystalType = getCrystalType(frozenPlayer);
                    // addExtraCooldown extends from the later of the current end and now. So 30 s
                    // left becomes 40 s, and a crystal with no cooldown gets 10 s from now.
                    if (frozenCrystalType != null) {
                        plugin.getCooldownManager().addExtraCooldown(
                                frozenPlayer.getUniqueId(), frozenCrystalType, OWN_CRYSTAL_PENALTY_MILLIS);
                    }
                }

                frozenCount++;
            }
        }

        // Cooldown başlat
        plugin.getCooldownManager().startCooldown(playerId, "freeze_crystal", COOLDOWN_MILLIS);

        // The count covers every living entity inside the sphere, mobs and players alike.
        player.sendMessage("§bAyaz Kristali kullanıldı! (" + frozenCount + " canlı donduruldu)");
    }

    /**
     * Oyuncunun envanterindeki kristal türünü bulur.
     */
    private String getCrystalType(Player player) {
        // Returns the first tagged item in inventory-slot order, or null when there is none, so
        // only that one crystal type receives the penalty.
        NamespacedKey key = new NamespacedKey(plugin, "crystal_type");
        for (ItemStack itemStack : player.getInventory().getContents()) {
            if (itemStack == null) continue;
            ItemMeta itemMeta = itemStack.getItemMeta();
            if (itemMeta == null) continue;
            String type = itemMeta.getPersistentDataContainer().get(key, PersistentDataType.STRING);
            if (type != null) return type;
        }
        return null;
    }

    // --- Dondurulurken bloklandırılacak mekanikler ---

    @EventHandler
    public void onFrozenInteract(PlayerInteractEvent event) {
        // Cancels every interact event from a frozen player, including right-clicks with a
        // crystal, from either hand.
        if (plugin.isFrozen(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onFrozenAttack(EntityDamageByEntityEvent event) {
        // Only damage whose direct damager is a living entity is checked. A projectile is not a
        // LivingEntity, so its damage does not reach the isFrozen test.
        if (event.getDamager() instanceof LivingEntity living) {
            if (plugin.isFrozen(living.getUniqueId())) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onFrozenBreakBlock(BlockBreakEvent event) {
        if (plugin.isFrozen(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onFrozenPlaceBlock(BlockPlaceEvent event) {
        if (plugin.isFrozen(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    // Dondurulmuş oyuncu zıplayamaz
    @EventHandler
    public void onFrozenJump(PlayerJumpEvent event) {
        // PlayerJumpEvent comes from the Paper API, so this handler needs a Paper server to
        // receive it.
        if (plugin.isFrozen(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }
}
