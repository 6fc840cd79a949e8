// Paper'ın org.bukkit.persistence.PersistentDataType türü için stand-in (gerçek Paper değil).
package org.bukkit.persistence;

/**
 * Only two types here; Paper's PersistentDataType is an interface.
 */
public final class PersistentDataType<P, C> {

    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);
    public static final PersistentDataType<Byte, Byte> BYTE = new PersistentDataType<>(Byte.class);

    private final Class<C> complexType;

    private PersistentDataType(Class<C> complexType) {
        this.complexType = complexType;
    }

    public Class<C> getComplexType() { return complexType; }
}
