package com.calvitec.kyrowscrystalplugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Her kristal türü için oyuncu bazlı cooldown yönetimini sağlar.
 */
public class CrystalCooldownManager {

    // UUID -> (CrystalType -> Cooldown bitiş zamanı - System.currentTimeMillis)
    private final Map<UUID, Map<String, Long>> cooldownEndTimes = new ConcurrentHashMap<>();

    /**
     * Belirli bir kristalin cooldown'da olup olmadığını kontrol eder.
     */
    public boolean isOnCooldown(UUID playerId, String crystalType) {
        return getRemainingMillis(playerId, crystalType) > 0;
    }

    /**
     * Kalan cooldown süresini milisaniye olarak döner.
     */
    public long getRemainingMillis(UUID playerId, String crystalType) {
        // No entry for the player or the type means no cooldown was started; it reads as 0.
        Map<String, Long> playerCooldowns = cooldownEndTimes.get(playerId);
        if (playerCooldowns == null) return 0L;

        Long endTime = playerCooldowns.get(crystalType);
        if (endTime == null) return 0L;

        long remaining = endTime - System.currentTimeMillis();
        // Expired end times stay in the map and read as 0, never negative.
        return Math.max(remaining, 0L);
    }

    /**
     * Kalan cooldown süresini saniye olarak döner (aşağı yuvarlar).
     */
    public long getRemainingSeconds(UUID playerId, String crystalType) {
        long millis = getRemainingMillis(playerId, crystalType);
        // Integer division: 1999 ms gives 1, and 999 ms gives 0 while isOnCooldown is still true.
        return millis / 1000L;
    }

    /**
     * Belirli bir kristal için cooldown başlatır.
     */
    public void startCooldown(UUID playerId, String crystalType, long cooldownMillis) {
        // Overwrites any existing end time, including one extended by addExtraCooldown.
        cooldownEndTimes
                .computeIfAbsent(playerId, k -> new HashMap<>())
                .put(crystalType, System.currentTimeMillis() + cooldownMillis);
    }

    /**
     * Mevcut cooldown'a ek gecikme ekler (örn: dondurulma cooldown cezası).
     */
    public void addExtraCooldown(UUID playerId, String crystalType, long extraMillis) {
        Map<String, Long> playerCooldowns = cooldownEndTimes.computeIfAbsent(playerId, k -> new HashMap<>());
        long currentEnd = playerCooldowns.getOrDefault(crystalType, 0L);
        // Extends from the later of the current end and now. With 30 s left, adding 10 s gives 40
        // s; an expired or absent entry gives 10 s from now.
        long newEnd = Math.max(currentEnd, System.currentTimeMillis()) + extraMillis;
        playerCooldowns.put(crystalType, newEnd);
    }
}
