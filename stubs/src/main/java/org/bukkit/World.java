// Paper'ın org.bukkit.World türü için stand-in (gerçek Paper değil): bloklar, varlıklar ve yıldırımlar.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {

    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    public final List<Location> lightningStrikes = new ArrayList<>();

    // Hiç konmamış blok havadır
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
    }

    public List<Entity> getEntities() { return entities; }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            return type.getConstructor(Location.class).newInstance(location);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Only records a copy of the location, unlike Paper, which shows a harmless strike to players.
     */
    public void strikeLightningEffect(Location location) {
        lightningStrikes.add(location.clone());
    }
}
