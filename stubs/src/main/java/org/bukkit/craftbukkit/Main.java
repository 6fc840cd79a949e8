// Paper sunucusunun başlangıcı için stand-in (gerçek Paper değil): eklenti jar'ını Paper gibi yükler ve kısa bir oturum oynatır.
package org.bukkit.craftbukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {

    // Kullanım: Main <eklenti.jar> [kristal_türü]
    public static void main(String[] args) throws Exception {
        // Unlike CraftBukkit's Main, which parses server options and boots a whole server, this
        // one only loads the given jar and plays a fixed two-second session against one zombie.
        Server server = new Server();
        URLClassLoader jar = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Main.class.getClassLoader());
        JavaPlugin plugin = server.loadPlugin(jar);

        World world = new World();
        Player player = server.join("Steve", new Location(world, 0.5, 64, 0.5));
        ItemStack crystal = server.craft(player, new NamespacedKey(plugin, args.length > 1 ? args[1] : "zeus_crystal"));
        Zombie zombie = world.spawn(new Location(world, 0.5, 64, 5.5), Zombie.class);
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, crystal, EquipmentSlot.HAND));
        // Paper gibi saniyede 20 tick, gerçek zamanda
        for (int tick = 0; tick < 40; tick++) {
            server.tick(1);
            Thread.sleep(50);
        }

        player.messages.forEach(line -> System.out.println("[Sohbet] " + line.replaceAll("§.", "")));
        player.actionBars.forEach(line -> System.out.println("[Action bar] " + line));
        System.out.println("[Zombi] can: " + zombie.getHealth());
        zombie.getActivePotionEffects().forEach(effect -> System.out.println("[Zombi] etki: " + effect.getType()
                + " " + (effect.getAmplifier() + 1) + ", " + effect.getDuration() / 20 + " sn"));

        plugin.onDisable();
        System.out.println("[" + plugin.getName() + "] devre dışı bırakıldı");
    }
}
