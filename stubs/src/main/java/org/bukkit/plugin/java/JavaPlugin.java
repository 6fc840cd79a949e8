// Paper'ın org.bukkit.plugin.java.JavaPlugin türü için stand-in (gerçek Paper değil).
package org.bukkit.plugin.java;

import org.bukkit.Server;

/**
 * Extends Object here; Paper's extends PluginBase.
 */
public abstract class JavaPlugin {

    private Server server;
    private String name;

    public final void init(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public Server getServer() { return server; }
    public String getName() { return name; }

    public void onEnable() {}
    public void onDisable() {}
}
