/*
 * On every join, passes the recipe keys collection supplied by the plugin to discoverRecipes, so
 * each player's recipe book shows this plugin's recipes.
 */
package com.calvitec.kyrowscrystalplugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class RecipeDiscoveryListener implements Listener {

    private final Kyrowscrystalplugin plugin;

    public RecipeDiscoveryListener(Kyrowscrystalplugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        player.discoverRecipes(plugin.getRecipeKeys());
    }
}
