// Paper'ın org.bukkit.entity.Player türü için stand-in (gerçek Paper değil): aldığı mesajları ve action bar'ları saklar.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends LivingEntity {

    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private ItemStack itemOnCursor = new ItemStack(Material.AIR);
    private final Set<NamespacedKey> discoveredRecipes = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public final List<String> actionBars = new ArrayList<>();

    public Player(Server server, String name, Location location) {
        super(location);
        this.server = server;
        this.name = name;
    }

    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemOnCursor() { return itemOnCursor; }
    public void setItemOnCursor(ItemStack item) { itemOnCursor = item; }
    public boolean isOnline() { return server.getOnlinePlayers().contains(this); }

    public void sendMessage(String message) { messages.add(message); }
    public void sendMessage(Component message) { messages.add(PlainTextComponentSerializer.plainText().serialize(message)); }
    public void sendActionBar(Component message) { actionBars.add(PlainTextComponentSerializer.plainText().serialize(message)); }

    public int discoverRecipes(Collection<NamespacedKey> recipes) {
        int before = discoveredRecipes.size();
        discoveredRecipes.addAll(recipes);
        return discoveredRecipes.size() - before;
    }

    public Set<NamespacedKey> getDiscoveredRecipes() { return discoveredRecipes; }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    // Bakış çizgisinde küçük adımlarla ilerler; havadan başka ilk blok
    public Block getTargetBlockExact(int maxDistance) {
        // Samples the sight line every 0.05 blocks and stops at the first non-AIR block; Bukkit
        // ray traces precise collision shapes and ignores fluids.
        Location point = getEyeLocation();
        Vector step = point.getDirection().multiply(0.05);
        for (int i = 0; i <= maxDistance * 20; i++, point.add(step)) {
            Block block = point.getBlock();
            if (block.getType() != Material.AIR) return block;
        }
        return null;
    }

    public <T extends Entity> T launchProjectile(Class<? extends T> type) {
        // Only spawns at eye height; Bukkit's method also sets this player as shooter and gives
        // the projectile velocity.
        return getWorld().spawn(getEyeLocation(), type);
    }
}
