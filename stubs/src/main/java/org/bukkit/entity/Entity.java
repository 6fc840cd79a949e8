// Paper'ın org.bukkit.entity.Entity türü için stand-in (gerçek Paper değil).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private final PersistentDataContainer data = new PersistentDataContainer();
    private Location location;

    // Varlık, konumunun dünyasında doğar
    public Entity(Location location) {
        this.location = location.clone();
        location.getWorld().getEntities().add(this);
    }

    public UUID getUniqueId() { return uniqueId; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location.clone(); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    public boolean teleport(Location target) {
        location = target.clone();
        return true;
    }

    // Aynı dünyadaki, bu kutunun içindeki diğer varlıklar
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        // Only entity positions are compared with the half-sizes, so entity size is ignored;
        // Bukkit's method tests each bounding box against the grown box.
        List<Entity> nearby = new ArrayList<>();
        for (Entity other : getWorld().getEntities()) {
            if (other != this
                    && Math.abs(other.location.getX() - location.getX()) <= x
                    && Math.abs(other.location.getY() - location.getY()) <= y
                    && Math.abs(other.location.getZ() - location.getZ()) <= z) {
                nearby.add(other);
            }
        }
        return nearby;
    }
}
