// Paper'ın org.bukkit.inventory.EquipmentSlot türü için stand-in (gerçek Paper değil).
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND }
