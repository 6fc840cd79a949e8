// Paper'ın org.bukkit.entity.LargeFireball türü için stand-in (gerçek Paper değil): uçuş ve patlama yok.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class LargeFireball extends Entity {

    private Vector direction;
    private boolean incendiary;
    private float yield;

    public LargeFireball(Location location) {
        super(location);
    }

    public Vector getDirection() { return direction; }
    public void setDirection(Vector direction) { this.direction = direction.clone(); }
    public boolean isIncendiary() { return incendiary; }
    public void setIsIncendiary(boolean incendiary) { this.incendiary = incendiary; }
    public float getYield() { return yield; }
    public void setYield(float yield) { this.yield = yield; }
}
