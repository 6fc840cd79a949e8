// Paper'ın org.bukkit.NamespacedKey türü için stand-in (gerçek Paper değil).
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {

    // Ad alanı, eklentinin adının küçük harflisidir
    public NamespacedKey(JavaPlugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }
}
