/*
 * Registers ten shaped recipes when the server enables the plugin, each yielding an amethyst
 * cluster tagged with a crystal type. It also registers thirteen listeners and starts an
 * action-bar task that runs once a second. Listeners reach shared state through this class: the
 * cooldown manager, the recipe key list, the crystal table looked up by type string, and a
 * per-player freeze deadline map. onEnable must run before any getter is used, since
 * cooldownManager stays null until then. The type string stored under the crystal_type key links a
 * crafted item, its table entry and playerHasAnyCrystal.
 */
package com.calvitec.kyrowscrystalplugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class Kyrowscrystalplugin extends JavaPlugin {

    /**
     * Display data per crystal type: name and colour go into the crafted item's display name, and
     * the flavour line feeds broadcastCrystalActivation. Both tables below use Map.of, which takes
     * at most ten pairs, exactly the ten used here, so an eleventh crystal needs Map.ofEntries.
     */
    public record CrystalInfo(String displayName, TextColor color, String flavorText) {}

    // Kristal türü -> ad, renk (dinleyicideki mesajın rengi) ve duyuru cümlesi
    private static final Map<String, CrystalInfo> CRYSTALS = Map.of(
            "strength_crystal", new CrystalInfo("Herkül Kristali", NamedTextColor.RED, "Herkül'ün gücü damarlarında!"),
            "ambrosia_crystal", new CrystalInfo("Ambrosia Kristali", NamedTextColor.GOLD, "Tanrıların nektarı ona can veriyor."),
            "spectator_crystal", new CrystalInfo("Gözcü Kristali", NamedTextColor.LIGHT_PURPLE, "Gözcü'nün gözü her yeri görür."),
            "anka_crystal", new CrystalInfo("Anka Kristali", NamedTextColor.LIGHT_PURPLE, "Küllerinden yeniden doğmaya hazır."),
            "freeze_crystal", new CrystalInfo("Ayaz Kristali", NamedTextColor.AQUA, "Dokunduğu her şey donuyor."),
            "hermes_crystal", new CrystalInfo("Hermes Kristali", NamedTextColor.YELLOW, "Rüzgârdan bile hızlı!"),
            "icarus_crystal", new CrystalInfo("İkarus Kristali", NamedTextColor.WHITE, "Güneşe uçmaktan korkmuyor."),
            "medusa_crystal", new CrystalInfo("Medusa Kristali", NamedTextColor.DARK_GREEN, "Bakışı taşa çevirir, zehri yakar."),
            "prometheus_crystal", new CrystalInfo("Prometheus Kristali", NamedTextColor.GOLD, "Tanrılardan çalınan ateş artık onda."),
            "zeus_crystal", new CrystalInfo("Zeus Kristali", NamedTextColor.BLUE, "Gökler onun emrinde!"));

    // Tarif: köşelerde ametist parçası, kenarlarda kristalin malzemesi, ortada elmas
    private static final Map<String, Material> INGREDIENTS = Map.of(
            "strength_crystal", Material.BLAZE_POWDER,
            "ambrosia_crystal", Material.GOLDEN_APPLE,
            "spectator_crystal", Material.ENDER_EYE,
            "anka_crystal", Material.MAGMA_CREAM,
            "freeze_crystal", Material.BLUE_ICE,
            "hermes_crystal", Material.SUGAR,
            "icarus_crystal", Material.FEATHER,
            "medusa_crystal", Material.SPIDER_EYE,
            "prometheus_crystal", Material.FIRE_CHARGE,
            "zeus_crystal", Material.LIGHTNING_ROD);

    /**
     * Null until onEnable runs; callers reach it through getCooldownManager.
     */
    private CrystalCooldownManager cooldownManager;
    /**
     * Filled in onEnable in the iteration order of CRYSTALS, which Map.of leaves unspecified; the
     * getter hands out this same mutable list.
     */
    private final List<NamespacedKey> recipeKeys = new ArrayList<>();
    // UUID -> dondurulmanın bitiş zamanı (System.currentTimeMillis)
    private final Map<UUID, Long> frozenUntil = new ConcurrentHashMap<>();

    @Override
    public void onEnable() {
        // Created before any listener is constructed, so a listener asking for the manager during
        // setup already gets it.
        cooldownManager = new CrystalCooldownManager();

        for (Map.Entry<String, CrystalInfo> crystal : CRYSTALS.entrySet()) {
            ItemStack item = new ItemStack(Material.AMETHYST_CLUSTER);
            ItemMeta meta = item.getItemMeta();
            meta.displayName(Component.text(crystal.getValue().displayName(), crystal.getValue().color()));
            // This tag is what marks an item as a crystal; playerHasAnyCrystal only checks that
            // the key exists, whatever its value.
            meta.getPersistentDataContainer().set(new NamespacedKey(this, "crystal_type"), PersistentDataType.STRING, crystal.getKey());
            item.setItemMeta(meta);

            // The recipe key reuses the type name, so a recipe can be rebuilt from a crystal type
            // with NamespacedKey(plugin, type).
            NamespacedKey key = new NamespacedKey(this, crystal.getKey());
            ShapedRecipe recipe = new ShapedRecipe(key, item);
            recipe.shape("ABA", "BDB", "ABA");
            recipe.setIngredient('A', Material.AMETHYST_SHARD);
            // INGREDIENTS must hold every CRYSTALS key, or this lookup yields null for the four
            // edge slots.
            recipe.setIngredient('B', INGREDIENTS.get(crystal.getKey()));
            recipe.setIngredient('D', Material.DIAMOND);
            getServer().addRecipe(recipe);
            recipeKeys.add(key);
        }

        for (Listener listener : List.of(
                new RecipeDiscoveryListener(this), new CrystalCraftListener(this), new CrystalProtectionListener(this),
                new StrengthCrystalListener(this), new AmbrosiaCrystalListener(this), new SpectatorCrystalListener(this),
                new AnkaCrystalListener(this), new FreezeCrystalListener(this), new HermesCrystalListener(this),
                new IcarusCrystalListener(this), new MedusaCrystalListener(this), new PrometheusCrystalListener(this),
                new ZeusCrystalListener(this))) {
            getServer().getPluginManager().registerEvents(listener, this);
        }

        // Action bar her saniye (20 tick) güncellenir
        new CrystalActionBarTask(this).runTaskTimer(this, 20L, 20L);
    }

    public CrystalCooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public List<NamespacedKey> getRecipeKeys() {
        return recipeKeys;
    }

    /**
     * Returns null for a type not in the table.
     */
    public CrystalInfo getCrystalInfo(String type) {
        return CRYSTALS.get(type);
    }

    /**
     * An id that was never frozen has no entry and gives false. The bound is strict: with a
     * deadline of now+4000 the player is frozen for the next 4000 ms and free from that
     * millisecond on.
     */
    public boolean isFrozen(UUID id) {
        Long until = frozenUntil.get(id);
        return until != null && System.currentTimeMillis() < until;
    }

    /**
     * Replaces any earlier deadline, even a later one, so a shorter freeze can end a longer one
     * early.
     */
    public void setFrozenUntil(UUID id, long untilMillis) {
        frozenUntil.put(id, untilMillis);
    }

    public boolean playerHasAnyCrystal(Player player) {
        // A fresh key per call still matches the one set in onEnable, since NamespacedKey compares
        // by namespace and name.
        NamespacedKey key = new NamespacedKey(this, "crystal_type");
        // Copied into an ArrayList because Arrays.asList is fixed-size and the add below would
        // throw.
        List<ItemStack> items = new ArrayList<>(Arrays.asList(player.getInventory().getContents()));
        items.add(player.getItemOnCursor()); // Tıklayınca üretilen kristal önce imlece gelir
        for (ItemStack item : items) {
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            // Empty slots are skipped by the null check above, items without meta by this one.
            if (meta != null && meta.getPersistentDataContainer().has(key, PersistentDataType.STRING)) return true;
        }
        return false;
    }

    // Tüm sunucuya duyuru: oyuncu ve kristal, kristalin renginde
    public void broadcastCrystalActivation(Player player, String displayName, TextColor color, String flavorText) {
        // The suffix 'ni is appended after the name: for Ali and the Zeus crystal this gives "Ali,
        // Zeus Kristali'ni edindi! " in the crystal's colour, then the flavour line in gray.
        getServer().broadcast(Component.text(player.getName() + ", " + displayName + "'ni edindi! ", color)
                .append(Component.text(flavorText, NamedTextColor.GRAY)));
    }
}
