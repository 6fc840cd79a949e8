// Paper'ın org.bukkit.entity.LivingEntity türü için stand-in (gerçek Paper değil).
package org.bukkit.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health = 20, lastDamage;
    private int fireTicks, freezeTicks;

    public LivingEntity(Location location) {
        super(location);
    }

    // Aynı türden yeni etki eskisinin yerini alır
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }

    /**
     * Subtracts the full amount and ignores the source, unlike Paper, where armor, effects and
     * no-damage ticks can reduce it.
     */
    public void damage(double amount, Entity source) {
        lastDamage = amount;
        health = Math.max(0, health - amount);
    }

    public double getHealth() { return health; }
    public double getLastDamage() { return lastDamage; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public int getFreezeTicks() { return freezeTicks; }
    public void setFreezeTicks(int ticks) { freezeTicks = ticks; }
}
