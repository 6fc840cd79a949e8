// Paper sunucusu (org.bukkit.Server) için stand-in (gerçek Paper değil): oyuncular, tarifler, olaylar ve tick'ler.
package org.bukkit;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.papermc.paper.plugin.loader.PluginClasspathBuilder;
import io.papermc.paper.plugin.loader.PluginLoader;
import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final List<Player> players = new ArrayList<>();
    private final Map<NamespacedKey, ShapedRecipe> recipes = new HashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();

    // Paper gibi: paper-plugin.yml okunur, loader çalışır, ana sınıf yapılıp etkinleştirilir
    public JavaPlugin loadPlugin(ClassLoader classLoader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(classLoader.getResourceAsStream("paper-plugin.yml"));
        Constructor<?> loader = Class.forName((String) description.get("loader"), true, classLoader).getDeclaredConstructor();
        loader.setAccessible(true);
        ((PluginLoader) loader.newInstance()).classloader(new PluginClasspathBuilder());

        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, classLoader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        plugin.onEnable();
        System.out.println("[" + plugin.getName() + "] " + plugin.getName() + " v" + description.get("version") + " etkinleştirildi");
        return plugin;
    }

    public Player join(String name, Location location) {
        Player player = new Player(this, name, location);
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * Hands out the live, modifiable list, whereas Bukkit returns an unmodifiable view of online
     * players.
     */
    public List<Player> getOnlinePlayers() { return players; }

    public Player getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public boolean addRecipe(ShapedRecipe recipe) {
        return recipes.putIfAbsent(recipe.getKey(), recipe) == null;
    }

    public ShapedRecipe getRecipe(NamespacedKey key) { return recipes.get(key); }

    public ItemStack craft(Player player, NamespacedKey key) {
        return craft(player, key, 1, false);
    }

    // Izgarada her malzemeden sets tane; Paper gibi olay tıklama başına bir kez çalışır,
    // shift-click ise malzeme yettikçe üretir. İptal edilmezse sonuçlar envantere girer
    public ItemStack craft(Player player, NamespacedKey key, int sets, boolean shiftClick) {
        ShapedRecipe recipe = recipes.get(key);
        CraftItemEvent event = new CraftItemEvent(player, recipe.getResult(), recipe.matrix(sets), shiftClick);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return null;
        for (int i = 0; i < (shiftClick ? sets : 1); i++) player.getInventory().addItem(event.getInventory().getResult());
        return event.getInventory().getResult();
    }

    public void broadcast(Component message) {
        players.forEach(p -> p.sendMessage(message));
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public void schedule(BukkitRunnable task) { tasks.add(task); }

    // Saniyede 20 tick: her tick'te vakti gelen görevler çalışır
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (task.tick()) tasks.remove(task);
            }
        }
    }
}
