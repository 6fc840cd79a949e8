/*
 * Turns a right-click crystal into a tagged, incendiary large fireball, plus a minute of fire
 * resistance and a minute in which the user's direct hits set targets on fire. The interact
 * handler checks tag, frozen state and cooldown, launches the fireball along the eye direction,
 * and marks it with a byte in its persistent data. The damage handler uses that marker to replace
 * fireball damage with a random value. It also reads the igniteOnHit set, which the interact
 * handler fills and a delayed task empties, to ignite the targets of the user's attacks.
 */
package com.calvitec.kyrowscrystalplugin;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.LargeFireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class PrometheusCrystalListener implements Listener {

    private final Kyrowscrystalplugin plugin;

    /**
     * UUIDs whose direct attacks ignite their target; each entry is removed IGNITE_ON_HIT_TICKS
     * after it is added.
     */
    private final Set<UUID> igniteOnHit = new HashSet<>();
    /**
     * One generator shared by every damage roll in onEntityDamage.
     */
    private final Random random = new Random();

    private static final long COOLDOWN_MILLIS = 100_000L; // 1 dakika 40 saniye
    private static final int FIRE_RESISTANCE_DURATION_TICKS = 20 * 60; // 60 saniye
    private static final long IGNITE_ON_HIT_TICKS = 20 * 60; // 60 saniye

    // hedefin yanma süresi
    private static final int TARGET_FIRE_TICKS = 800;

    // fireball patlama gücü (yield)
    private static final float FIREBALL_YIELD = 3.5f;

    // direct hit hasar aralığı (fireball'a isabeten veya fireball kaynaklı hasar)
    private static final int MIN_DAMAGE = 28;
    /**
     * Inclusive bounds: nextInt(36 - 28 + 1) returns 0..8, so the final damage is 28..36.
     */
    private static final int MAX_DAMAGE = 36;

    public PrometheusCrystalListener(Kyrowscrystalplugin plugin) {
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
        if (!"prometheus_crystal".equals(type)) return;

        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        if (plugin.isFrozen(playerId)) return;

        if (plugin.getCooldownManager().isOnCooldown(playerId, "prometheus_crystal")) {
            // Unlike the other crystal listeners here, this one tells the player the remaining
            // seconds from the cooldown manager.
            long remaining = plugin.getCooldownManager().getRemainingSeconds(playerId, "prometheus_crystal");
            player.sendMessage("§6Bu kristal bekleme süresinde! (" + remaining + " saniye kaldı)");
            return;
        }

        // cooldown başlat ve efektleri uygula
        plugin.getCooldownManager().startCooldown(playerId, "prometheus_crystal", COOLDOWN_MILLIS);

        // player'a direction'a göre large fireball fırlat
        Vector direction = player.getEyeLocation().getDirection();
        // launchProjectile makes the player the shooter; the eye direction is then set explicitly
        // on the fireball.
        LargeFireball fireball = player.launchProjectile(LargeFireball.class);
        fireball.setDirection(direction);
        fireball.setIsIncendiary(true);
        // Yield 3.5 sets the explosion power; with incendiary on, the explosion can also place
        // fire.
        fireball.setYield(FIREBALL_YIELD);

        // fireball'ı hasar kontrolünde tanımak için persistent data marker ekle
        fireball.getPersistentDataContainer().set(new NamespacedKey(plugin, "prometheus_fireball"), PersistentDataType.BYTE, (byte)1);

        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE,
                FIRE_RESISTANCE_DURATION_TICKS, 0));

        // Opens the ignite-on-hit window that onEntityDamage checks for this player.
        igniteOnHit.add(playerId);

        new BukkitRunnable() {
            @Override
            public void run() {
                // Runs 1200 ticks (60 seconds) later and closes the window, the same length as the
                // fire resistance.
                igniteOnHit.remove(playerId);
            }
        }.runTaskLater(plugin, IGNITE_ON_HIT_TICKS);

        player.sendMessage("§6Prometheusu kimse durduramaz !");
    }

    // entity damage event, hem olası fireball'dan gelen hasarları, hem de oyuncu-player hasarını ateşleyecek
    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // 1) eğer damager bir LargeFireball ise: fireball'a özel kontrol
        if (event.getDamager() instanceof LargeFireball fireball) {
            NamespacedKey fireballKey = new NamespacedKey(plugin, "prometheus_fireball");
            // Only the presence of the key is checked, not the byte value. Unmarked large
            // fireballs fall through to the player check below, which they fail, so their damage
            // is left unchanged.
            if (fireball.getPersistentDataContainer().has(fireballKey, PersistentDataType.BYTE)) {
                // random damage: MIN..MAX
                int dmg = MIN_DAMAGE + random.nextInt(MAX_DAMAGE - MIN_DAMAGE + 1);
                // event damage'ı ayarla (direct hit hesaplaması)
                event.setDamage(dmg);
                return;
            }
        }

        // 2) eğer damager bir player ise ve hedef bir LivingEntity ise ve oyuncu crystal trigger etti ise
        if (event.getDamager() instanceof Player attacker) {
            // Attacks from players with no open window stop here, and their damage is left
            // unchanged.
            if (!igniteOnHit.contains(attacker.getUniqueId())) return;

            // 800 ticks is 40 seconds; this overwrites whatever burn time the target had.
            if (event.getEntity() instanceof LivingEntity target) {
                // yangın süresi: TARGET_FIRE_TICKS ticks
                target.setFireTicks(TARGET_FIRE_TICKS);
            }
        }
    }
}
