/*
 * Paper plugin loader whose classloader hook adds nothing to the builder, so no extra libraries
 * are placed on the plugin's classpath.
 */
package com.calvitec.kyrowscrystalplugin;

import io.papermc.paper.plugin.loader.PluginClasspathBuilder;
import io.papermc.paper.plugin.loader.PluginLoader;

class KyrowscrystalpluginLoader implements PluginLoader {

    @Override
    public void classloader(PluginClasspathBuilder classpathBuilder) {
    }
}
