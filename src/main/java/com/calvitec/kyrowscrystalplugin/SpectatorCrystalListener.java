/*
 * Teleports the crystal user onto the block they are looking at, up to 160 blocks away, and then
 * gives 12 seconds of invisibility. After the shared tag, frozen and cooldown checks, it searches
 * for a target block. Only when a block is found does it teleport, apply the effect and start the
 * cooldown, so a miss costs no cooldown.
 */
package com.calvitec.kyrowscrystalplugin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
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

public class SpectatorCrystalListener implements Listener {

    private final Kyrowscrystalplugin plugin;
    private static final long COOLDOWN_MILLIS = 120_000L; // 2 dakika
    /**
     * Maximum ray length in blocks passed to getTargetBlockExact.
     */
    private static final int MAX_DISTANCE = 160;

    public SpectatorCrystalListener(Kyrowscrystalplugin plugin) {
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
        if (!"spectator_crystal".equals(type)) return;

        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        if (plugin.isFrozen(playerId)) return;

        if (plugin.getCooldownManager().isOnCooldown(playerId, "spectator_crystal")) {
            player.sendMessage("...");
            return;
        }

        // Oyuncunun baktığı bloğu bul
        Block targetBlock = player.getTargetBlockExact(MAX_DISTANCE);
        // getTargetBlockExact returns null when no block is hit within MAX_DISTANCE. Returning
        // here leaves the cooldown unstarted.
        if (targetBlock == null || targetBlock.getType() == Material.AIR) {
            player.sendMessage("§cIşınlanacak bir hedef bulunamadı!");
            return;
        }

        // Hedefin üstüne ışınla
        Location targetLocation = targetBlock.getLocation().add(0.5, 1, 0.5);
        player.teleport(targetLocation);

        // 20 * 12 = 240 ticks, or 12 seconds, of base-level invisibility.
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 20 * 12, 0));

        plugin.getCooldownManager().startCooldown(playerId, "spectator_crystal", COOLDOWN_MILLIS);

        player.sendMessage("§d Gözcü Seni İzliyor!");
    }
}
