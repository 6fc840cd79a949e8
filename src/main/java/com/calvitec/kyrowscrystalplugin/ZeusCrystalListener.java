/*
 * Lets a right-click crystal strike every living entity near the user with visual lightning,
 * random damage and slowness. It makes the same tag, frozen and cooldown checks as the other
 * crystal listeners. It then gathers entities in a box around the player, keeps only those within
 * a spherical radius, and damages each one in the player's name. The cooldown starts after the
 * scan, and the player is told how many targets were hit.
 */
package com.calvitec.kyrowscrystalplugin;

import java.util.Random;
import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.World;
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

public class ZeusCrystalListener implements Listener {

    private final Kyrowscrystalplugin plugin;
    private final Random random = new Random();

    private static final long COOLDOWN_MILLIS = 90_000L;
    /**
     * Used both as the half-size of the search box and as the spherical distance limit, so
     * entities in the corners of the 60-block cube are left out.
     */
    private static final double RADIUS = 30.0;

    private static final int MIN_DAMAGE = 28;
    /**
     * Inclusive range: nextInt(32 - 28 + 1) returns 0..4, so damage is 28..32.
     */
    private static final int MAX_DAMAGE = 32;

    /**
     * 20 * 5 = 100 ticks, or five seconds, of Slowness II.
     */
    private static final int STUN_DURATION_TICKS = 20 * 5;
    private static final int STUN_AMPLIFIER = 1;

    public ZeusCrystalListener(Kyrowscrystalplugin plugin) {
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

        if (!"zeus_crystal".equals(type)) return;

        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        if (plugin.isFrozen(playerId)) return;


        if (plugin.getCooldownManager().isOnCooldown(playerId, "zeus_crystal")) {
            player.sendMessage("...");
            return;
        }

        World world = player.getWorld();
        int affected = 0;

        for (Entity entity : player.getNearbyEntities(RADIUS, RADIUS, RADIUS)) {

            if (!(entity instanceof LivingEntity living)) continue;

            double distance = living.getLocation().distance(player.getLocation());
            // Example: an entity offset by (20, 10, 20) is inside the box but 30 blocks away, so
            // it is just inside the limit and still hit.
            if (distance > RADIUS) continue;


            // strikeLightningEffect only shows the lightning; it deals no damage and starts no
            // fire. All damage comes from the call below.
            world.strikeLightningEffect(living.getLocation());


            // Rolled separately for each target, so targets in the same strike can take different
            // amounts.
            int damage = MIN_DAMAGE + random.nextInt(MAX_DAMAGE - MIN_DAMAGE + 1);
            // Passing the player as the source credits them as the damager of every entity hit.
            living.damage(damage, player);


            living.addPotionEffect(new PotionEffect(
                    PotionEffectType.SLOWNESS,
                    STUN_DURATION_TICKS,
                    STUN_AMPLIFIER
            ));

            // Counts only living entities inside the radius; this is 0 when none are near, and the
            // cooldown still starts.
            affected++;
        }

        plugin.getCooldownManager().startCooldown(playerId, "zeus_crystal", COOLDOWN_MILLIS);

        player.sendMessage("§9Zeus Hiddetiyle Ortalığı Sarstı! (" + affected + " hedef vuruldu)");
    }
}
