// Paper'ın org.bukkit.persistence.PersistentDataContainer türü için stand-in (gerçek Paper değil).
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {

    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public PersistentDataContainer() {}

    public PersistentDataContainer(PersistentDataContainer other) {
        values.putAll(other.values);
    }

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key, value);
    }

    // Anahtarda bu türden değer yoksa null
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        // Paper throws IllegalArgumentException for a value of another type; here that gives null.
        Object value = values.get(key);
        return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : null;
    }

    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return get(key, type) != null;
    }
}
