// Paper'ın org.bukkit.potion.PotionEffectType türü için stand-in (gerçek Paper değil).
package org.bukkit.potion;

public enum PotionEffectType {
    STRENGTH, ABSORPTION, REGENERATION, INVISIBILITY, FIRE_RESISTANCE, RESISTANCE, SLOWNESS, WEAKNESS, SPEED,
    JUMP_BOOST, LEVITATION, POISON, NAUSEA
}
