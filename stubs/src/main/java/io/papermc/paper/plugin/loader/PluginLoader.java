// Paper'ın io.papermc.paper.plugin.loader.PluginLoader türü için stand-in (gerçek Paper değil).
package io.papermc.paper.plugin.loader;

public interface PluginLoader {

    void classloader(PluginClasspathBuilder classpathBuilder);
}
