// Paper'ın io.papermc.paper.plugin.loader.PluginClasspathBuilder türü için stand-in (gerçek Paper değil): kütüphane eklenmez.
package io.papermc.paper.plugin.loader;

public class PluginClasspathBuilder {
}
