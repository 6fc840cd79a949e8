// Paper'ın org.bukkit.entity.Zombie türü için stand-in (gerçek Paper değil).
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Paper's Zombie is an interface.
 */
public class Zombie extends LivingEntity {

    public Zombie(Location location) {
        super(location);
    }
}
