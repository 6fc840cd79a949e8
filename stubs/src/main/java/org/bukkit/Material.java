// Paper'ın org.bukkit.Material türü için stand-in (gerçek Paper değil): yalnız kullanılan malzemeler.
package org.bukkit;

public enum Material {
    AIR, STONE(true), DIRT(true), AMETHYST_CLUSTER(true), AMETHYST_SHARD, DIAMOND, BLAZE_POWDER, GOLDEN_APPLE,
    ENDER_EYE, MAGMA_CREAM, BLUE_ICE(true), SUGAR, FEATHER, SPIDER_EYE, FIRE_CHARGE, LIGHTNING_ROD(true);

    private final boolean solid;

    Material() { this(false); }
    Material(boolean solid) { this.solid = solid; }

    public boolean isSolid() { return solid; }
}
