/*
 * Gives a right-click crystal that lifts the player upward and then protects them from fall damage
 * for a while. The interact handler recognises the item by a string tag in its persistent data. It
 * then checks the plugin's frozen state and the shared cooldown manager under the key
 * icarus_crystal, applies levitation and resistance, and adds the player's UUID to an in-memory
 * set. A delayed task removes that UUID when the immunity window ends. The damage handler cancels
 * fall damage for any player still in the set.
 */
package com.calvitec.kyrowscrystalplugin;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class IcarusCrystalListener implements Listener {

    private final Kyrowscrystalplugin plugin;
    /**
     * UUIDs of players whose fall damage is cancelled. The interact handler adds to it, its
     * delayed task removes from it, and onFallDamage reads it. It is held only in memory and
     * starts empty for each listener instance.
     */
    private final Set<UUID> fallDamageImmune = new HashSet<>();

    private static final long COOLDOWN_MILLIS = 40_000L;
    /**
     * Amplifier 30 is level 31 levitation, but it lasts only 20 ticks (one second at 20 ticks per
     * second), so the player gets a short, strong lift.
     */
    private static final int LEVITATION_AMPLIFIER = 30;
    private static final int LEVITATION_DURATION_TICKS = 20;
    private static final int RESISTANCE_AMPLIFIER = 0;
    private static final int RESISTANCE_DURATION_TICKS = 400;
    /**
     * 400 ticks is 20 seconds, the same as RESISTANCE_DURATION_TICKS, so fall immunity and
     * resistance are set to end together.
     */
    private static final long FALL_IMMUNITY_TICKS = 400L;

    public IcarusCrystalListener(Kyrowscrystalplugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCrystalUse(PlayerInteractEvent event) {
        // Only main-hand interactions pass, so the interact event fired once for each hand cannot
        // use the crystal twice.
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (!event.getAction().isRightClick()) return;

        ItemStack item = event.getItem();
        if (item == null) return;

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;

        NamespacedKey key = new NamespacedKey(plugin, "crystal_type");
        String type = meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);

        // Putting the constant first also rejects untagged items, where get returns null.
        if (!"icarus_crystal".equals(type)) return;

        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        if (plugin.isFrozen(playerId)) return;


        if (plugin.getCooldownManager().isOnCooldown(playerId, "icarus_crystal")) {
            player.sendMessage("...");
            return;
        }

        // The cooldown is started before any effect is applied, so the 40 000 ms window is counted
        // from this click.
        plugin.getCooldownManager().startCooldown(playerId, "icarus_crystal", COOLDOWN_MILLIS);

        player.addPotionEffect(
                new PotionEffect(
                        PotionEffectType.LEVITATION,
                        LEVITATION_DURATION_TICKS,
                        LEVITATION_AMPLIFIER
                )
        );

        player.addPotionEffect(
                new PotionEffect(
                        PotionEffectType.RESISTANCE,
                        RESISTANCE_DURATION_TICKS,
                        RESISTANCE_AMPLIFIER
                )
        );

        // Adding a UUID that is already present leaves the set unchanged.
        fallDamageImmune.add(playerId);

        new BukkitRunnable() {
            @Override
            public void run() {
                // Runs after FALL_IMMUNITY_TICKS whether or not the player has landed, so a fall
                // that lasts longer than the window still deals damage.
                fallDamageImmune.remove(playerId);
            }
        }.runTaskLater(plugin, FALL_IMMUNITY_TICKS);

        player.sendMessage("§fİkarus un gücü seni göklere fırlattı!");
    }

    @EventHandler
    public void onFallDamage(EntityDamageEvent event) {
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) return;
        if (!(event.getEntity() instanceof Player player)) return;

        // Only FALL damage to a player in the set is cancelled; every other cause and every
        // non-player entity passes through untouched.
        if (fallDamageImmune.contains(player.getUniqueId())) {
            event.setCancelled(true);
        }
    }
}
