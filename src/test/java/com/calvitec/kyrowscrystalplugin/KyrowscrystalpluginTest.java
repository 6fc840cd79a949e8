/*
 * Exercises the plugin end to end on the stub server. Before each test the plugin is loaded from
 * its descriptor, and player Ali joins at (0.5, 64, 0.5) in a fresh world. Tests then craft, fire
 * events or advance ticks and check potion effects, messages, action bars and positions. Crystals
 * come from registered recipe results, so they carry the crystal_type tag exactly as onEnable
 * built it, and use() fires the main-hand right-click in air that crystal tests rely on. Scheduled
 * behaviour is driven with server.tick at 20 ticks per second, while freeze expiry needs a real
 * Thread.sleep because isFrozen reads the wall clock.
 */
package com.calvitec.kyrowscrystalplugin;

import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.LargeFireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Sunucu eklentiyi paper-plugin.yml'den yükler; testler oyuncunun olaylarını ateşler
class KyrowscrystalpluginTest {

    /**
     * Must list the same ten types as the plugin's table; the first two tests compare against it.
     */
    private static final List<String> TYPES = List.of("strength_crystal", "ambrosia_crystal", "spectator_crystal",
            "anka_crystal", "freeze_crystal", "hermes_crystal", "icarus_crystal", "medusa_crystal",
            "prometheus_crystal", "zeus_crystal");

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server,
     * world and plugin.
     */
    private final Server server = new Server();
    private final World world = new World();
    private Kyrowscrystalplugin plugin;
    private Player player;

    @BeforeEach
    void start() throws Exception {
        // Reads paper-plugin.yml from the test classpath, runs its loader and calls onEnable, so
        // the ten recipes exist before the player joins.
        plugin = (Kyrowscrystalplugin) server.loadPlugin(getClass().getClassLoader());
        // Joining fires PlayerJoinEvent, which is where recipe discovery is expected to happen.
        player = server.join("Ali", new Location(world, 0.5, 64, 0.5));
    }

    private NamespacedKey key(String name) {
        // The namespace must equal the lowercased plugin name, because the plugin builds its keys
        // from itself.
        return new NamespacedKey("kyrowscrystalplugin", name);
    }

    private ItemStack crystal(String type) {
        return server.getRecipe(key(type)).getResult();
    }

    private String type(ItemStack item) {
        // Null for an item without the tag.
        return item.getItemMeta().getPersistentDataContainer().get(key("crystal_type"), PersistentDataType.STRING);
    }

    /**
     * Returns the same event so a test can read isCancelled, drops or damage after every listener
     * ran.
     */
    private <T extends Event> T fire(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private void use(Player who, ItemStack item) {
        fire(new PlayerInteractEvent(who, Action.RIGHT_CLICK_AIR, item, EquipmentSlot.HAND));
    }

    private Zombie zombie(double x, double z) {
        return world.spawn(new Location(world, x, 64, z), Zombie.class);
    }

    private int amplifier(LivingEntity entity, PotionEffectType type) {
        // -1 means no such effect; amplifiers are zero-based, so 2 is level III.
        return entity.getPotionEffect(type) == null ? -1 : entity.getPotionEffect(type).getAmplifier();
    }

    private String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }

    @Test
    void enablingAddsTenRecipesWhoseResultsCarryTheirType() {
        for (String type : TYPES) {
            assertEquals(type, type(crystal(type)));
        }
    }

    @Test
    void joiningPlayerDiscoversEveryRecipe() {
        // Set equality: exactly the ten crystal recipes, nothing extra.
        assertEquals(TYPES.stream().map(this::key).collect(Collectors.toSet()), player.getDiscoveredRecipes());
    }

    @Test
    void craftingAnnouncesTheCrystalAndRefusesASecond() {
        // A second player far away shows the announcement reaches everyone, not just the crafter.
        Player other = server.join("Ayşe", new Location(world, 50, 64, 50));
        ItemStack zeus = server.craft(player, key("zeus_crystal"));

        assertEquals("zeus_crystal", type(zeus));
        // Messages are stored as plain text, so the broadcast's colours are gone.
        assertEquals("Ali, Zeus Kristali'ni edindi! Gökler onun emrinde!", last(other.messages));
        // While Ali holds the Zeus crystal, a second craft is cancelled and returns null.
        assertNull(server.craft(player, key("medusa_crystal")));
        assertEquals("§cZaten bir kristalin var! Aynı anda sadece 1 kristal taşıyabilirsin.", last(player.messages));
        // Slot 0 holds Zeus; slot 1 staying empty proves the refused craft added nothing.
        assertNull(player.getInventory().getContents()[1]);
        player.getInventory().clear();
        // With the inventory emptied, the crystal on the cursor alone still blocks crafting, as
        // playerHasAnyCrystal also checks the cursor.
        player.setItemOnCursor(zeus);
        assertNull(server.craft(player, key("medusa_crystal")));

        // A shift-click over three sets is refused with its own message even though this player
        // has no crystal, while a single-set shift-click succeeds.
        assertNull(server.craft(other, key("medusa_crystal"), 3, true));
        assertEquals("§cAynı anda sadece 1 kristal taşıyabilirsin, kristali tek tek üret.", last(other.messages));
        assertNull(other.getInventory().getContents()[0]);
        assertNotNull(server.craft(other, key("medusa_crystal"), 1, true));
    }

    @Test
    void crystalSurvivesDeathAndCannotBePlaced() {
        ItemStack crystal = server.craft(player, key("anka_crystal"));
        ItemStack dirt = new ItemStack(Material.DIRT);
        player.getInventory().clear();

        // Drops lose the crystal but keep the dirt; after respawn the very same instance sits in
        // slot 0.
        PlayerDeathEvent death = fire(new PlayerDeathEvent(player, new ArrayList<>(List.of(crystal, dirt))));
        assertEquals(List.of(dirt), death.getDrops());
        fire(new PlayerRespawnEvent(player));
        assertSame(crystal, player.getInventory().getContents()[0]);

        assertTrue(fire(new BlockPlaceEvent(player, crystal)).isCancelled());
        assertEquals("§cBu kristal yere yerleştirilemez!", last(player.messages));
        assertFalse(fire(new BlockPlaceEvent(player, dirt)).isCancelled());
    }

    @Test
    void actionBarShowsCooldownEverySecondAndRotatesEveryTwo() {
        ItemStack strength = server.craft(player, key("strength_crystal"));
        // The bar task first runs after a 20-tick delay, so tick(20) produces the first bar.
        server.tick(20);
        assertEquals("Herkül Kristali: Hazır!", last(player.actionBars));

        use(player, strength);
        // 19 ticks leave the count at one; the 20th adds the next bar, where the strength crystal
        // just used shows 139 or 140 s depending on when the millisecond clock is read.
        server.tick(19);
        assertEquals(1, player.actionBars.size());
        server.tick(1);
        assertTrue(last(player.actionBars).matches("Herkül Kristali: 1(39|40)s"));

        // With two crystals the bar alternates every two seconds. After bars 0 and 1 for Herkül,
        // 80 ticks add bars 2 to 5 as Herkül, Zeus, Zeus, Herkül, and bar 4 shows the unused Zeus
        // crystal as ready.
        player.getInventory().addItem(crystal("zeus_crystal"));
        server.tick(80);
        assertEquals(List.of("Herkül Kristali", "Zeus Kristali", "Zeus Kristali", "Herkül Kristali"),
                player.actionBars.subList(2, 6).stream().map(bar -> bar.split(":")[0]).toList());
        assertEquals("Zeus Kristali: Hazır!", player.actionBars.get(4));
    }

    @Test
    void selfBuffCrystalsGiveTheirEffects() {
        use(player, crystal("strength_crystal"));
        // Amplifier 2 for 400 ticks is Strength III for 20 seconds.
        assertEquals(2, amplifier(player, STRENGTH));
        assertEquals(400, player.getPotionEffect(STRENGTH).getDuration());
        assertEquals("§cHerkül Sinirlerine Hakim Olamadı!", last(player.messages));

        // Three different crystals used in a row all apply, so one type's cooldown does not block
        // another type.
        use(player, crystal("ambrosia_crystal"));
        assertEquals(List.of(3, 1), List.of(amplifier(player, ABSORPTION), amplifier(player, REGENERATION)));

        use(player, crystal("anka_crystal"));
        // Regeneration is now 2: the Anka crystal's level replaces the Ambrosia crystal's level 1.
        assertEquals(List.of(2, 0, 1), List.of(amplifier(player, REGENERATION), amplifier(player, FIRE_RESISTANCE),
                amplifier(player, RESISTANCE)));
    }

    @Test
    void crystalIgnoresLeftClickOffHandUntaggedItemsAndCooldown() {
        ItemStack strength = crystal("strength_crystal");
        // Left click, off hand, an untagged amethyst cluster and a null item must all do nothing.
        fire(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, strength, EquipmentSlot.HAND));
        fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, strength, EquipmentSlot.OFF_HAND));
        use(player, new ItemStack(Material.AMETHYST_CLUSTER));
        use(player, null);
        assertTrue(player.getActivePotionEffects().isEmpty());

        // The second use falls inside the cooldown, so the strength message appears only once.
        use(player, strength);
        use(player, strength);
        assertEquals(1, player.messages.stream().filter("§cHerkül Sinirlerine Hakim Olamadı!"::equals).count());
    }

    @Test
    void spectatorTeleportsOntoTheBlockInSight() {
        ItemStack crystal = crystal("spectator_crystal");
        // The new world holds no blocks, so nothing is in sight.
        use(player, crystal);
        assertEquals("§cIşınlanacak bir hedef bulunamadı!", last(player.messages));

        // Ali faces +z with eyes at y 65.62, so the sight line meets this stone at y 65, z 150,
        // and he lands on top at (0.5, 66, 150.5).
        world.getBlockAt(0, 65, 150).setType(Material.STONE);
        use(player, crystal);
        Location at = player.getLocation();
        assertEquals(List.of(0.5, 66.0, 150.5), List.of(at.getX(), at.getY(), at.getZ()));
        assertEquals(0, amplifier(player, INVISIBILITY));
        assertEquals("§d Gözcü Seni İzliyor!", last(player.messages));
    }

    @Test
    void freezeStopsLivingWithinTwentyForFourSeconds() throws InterruptedException {
        Player frozen = server.join("Ayşe", new Location(world, 0.5, 64, 10.5));
        // This zombie is 15 blocks off along both x and z, about 21.2 blocks away: beyond a
        // 20-block radius though inside a 20-block box, and the test expects it untouched.
        Zombie outside = zombie(15.5, 15.5);
        ItemStack own = crystal("strength_crystal");
        frozen.getInventory().addItem(own);

        use(player, crystal("freeze_crystal"));
        assertEquals("§bAyaz Kristali kullanıldı! (1 canlı donduruldu)", last(player.messages));
        // The frozen player gets 80 freeze ticks and Slowness with amplifier 250.
        assertEquals(List.of(80, 250), List.of(frozen.getFreezeTicks(), amplifier(frozen, SLOWNESS)));
        assertEquals(0, outside.getFreezeTicks());

        // While frozen, clicking, attacking, breaking, placing and jumping are all cancelled.
        assertTrue(fire(new PlayerInteractEvent(frozen, Action.LEFT_CLICK_BLOCK, null, EquipmentSlot.HAND)).isCancelled());
        assertTrue(fire(new EntityDamageByEntityEvent(frozen, player, DamageCause.ENTITY_ATTACK, 1)).isCancelled());
        assertTrue(fire(new BlockBreakEvent(frozen)).isCancelled());
        assertTrue(fire(new BlockPlaceEvent(frozen, new ItemStack(Material.DIRT))).isCancelled());
        assertTrue(fire(new PlayerJumpEvent(frozen)).isCancelled());
        // The frozen player's own crystal gives no Strength, yet the bar then reads about ten
        // seconds for it rather than ready.
        use(frozen, own);
        assertEquals(-1, amplifier(frozen, STRENGTH));
        server.tick(20);
        assertTrue(last(frozen.actionBars).matches("Herkül Kristali: (9|10)s"));

        // Real time must pass because freeze deadlines are wall-clock milliseconds; four seconds
        // end the freeze.
        Thread.sleep(4000);
        assertFalse(fire(new PlayerJumpEvent(frozen)).isCancelled());
        assertFalse(fire(new EntityDamageByEntityEvent(player, frozen, DamageCause.ENTITY_ATTACK, 1)).isCancelled());
    }

    @Test
    void hermesDashesTenBlocksOrUntilAWallThenBuffs() {
        // Ayşe's +z path meets this stone at z 6, so her dash ends at z 4.5, while Ali, unblocked,
        // covers the full ten blocks to z 10.5.
        Player blocked = server.join("Ayşe", new Location(world, 5.5, 64, 0.5));
        world.getBlockAt(5, 64, 6).setType(Material.STONE);
        Zombie behind = zombie(0.5, -25.5);

        use(player, crystal("hermes_crystal"));
        use(blocked, crystal("hermes_crystal"));
        assertEquals(0, amplifier(behind, WEAKNESS));
        // After five ticks the dash has covered its ten blocks, but the buffs only arrive on the
        // sixth tick.
        server.tick(5);
        assertEquals(10.5, player.getLocation().getZ(), 1e-9);
        assertEquals(-1, amplifier(player, SPEED));
        server.tick(1);
        assertEquals(List.of(2, 1), List.of(amplifier(player, SPEED), amplifier(player, JUMP_BOOST)));
        assertEquals(4.5, blocked.getLocation().getZ(), 1e-9);
        assertEquals(2, amplifier(blocked, SPEED));
    }

    @Test
    void icarusCancelsFallDamageForTwentySeconds() {
        use(player, crystal("icarus_crystal"));
        // Levitation amplifier 30 and Resistance I.
        assertEquals(List.of(30, 0), List.of(amplifier(player, LEVITATION), amplifier(player, RESISTANCE)));
        assertTrue(fire(new EntityDamageEvent(player, DamageCause.FALL, 5)).isCancelled());
        assertFalse(fire(new EntityDamageEvent(player, DamageCause.ENTITY_ATTACK, 5)).isCancelled());

        // 400 ticks are 20 seconds; after that, fall damage goes through again.
        server.tick(400);
        assertFalse(fire(new EntityDamageEvent(player, DamageCause.FALL, 5)).isCancelled());
    }

    @Test
    void medusaPoisonsLivingWithinThirty() {
        // near is 5 blocks away. beyond is 25 along x and z, about 35.4 blocks: outside a 30-block
        // radius though inside a 30-block box.
        Zombie near = zombie(0.5, 5.5), beyond = zombie(25.5, 25.5);
        use(player, crystal("medusa_crystal"));

        assertEquals(List.of(1, 0, 1), List.of(amplifier(near, POISON), amplifier(near, NAUSEA), amplifier(near, SLOWNESS)));
        assertTrue(beyond.getActivePotionEffects().isEmpty());
        assertEquals("§2 Medusa aşkını ve gücünü ona borçlu! (1 hedef zehirlendi)", last(player.messages));
    }

    @Test
    void prometheusLaunchesAMarkedFireballAndIgnitesHitsForSixtySeconds() {
        Zombie target = zombie(0.5, 5.5);
        ItemStack crystal = crystal("prometheus_crystal");
        use(player, crystal);

        // The fireball is found among the world's entities because use() returns nothing.
        LargeFireball fireball = (LargeFireball) world.getEntities().stream()
                .filter(LargeFireball.class::isInstance).findFirst().orElseThrow();
        assertTrue(fireball.isIncendiary());
        // Yield 3.5, and a direction straight along +z, the way the player faces.
        assertEquals(List.of(3.5f, 1.0), List.of(fireball.getYield(), fireball.getDirection().getZ()));
        assertEquals(0, amplifier(player, FIRE_RESISTANCE));
        // The plugin's fireball raises the 6 base damage to between 28 and 36, while a fireball
        // spawned here without the plugin's marking keeps 6.
        double damage = fire(new EntityDamageByEntityEvent(fireball, target, DamageCause.ENTITY_EXPLOSION, 6)).getDamage();
        assertTrue(damage >= 28 && damage <= 36, "hasar " + damage);
        LargeFireball unmarked = world.spawn(target.getLocation(), LargeFireball.class);
        assertEquals(6, fire(new EntityDamageByEntityEvent(unmarked, target, DamageCause.ENTITY_EXPLOSION, 6)).getDamage());

        // A melee hit right after use sets 800 fire ticks, 40 seconds, on the target.
        fire(new EntityDamageByEntityEvent(player, target, DamageCause.ENTITY_ATTACK, 1));
        assertEquals(800, target.getFireTicks());
        use(player, crystal);
        // Using it again reports 99 or 100 seconds left.
        assertTrue(last(player.messages).matches("§6Bu kristal bekleme süresinde! \\((99|100) saniye kaldı\\)"));

        // After 1200 ticks, 60 seconds, melee hits no longer ignite.
        server.tick(1200);
        Zombie later = zombie(0.5, 7.5);
        fire(new EntityDamageByEntityEvent(player, later, DamageCause.ENTITY_ATTACK, 1));
        assertEquals(0, later.getFireTicks());
    }

    @Test
    void zeusStrikesLivingWithinThirty() {
        Zombie near = zombie(0.5, 5.5), beyond = zombie(25.5, 25.5);
        use(player, crystal("zeus_crystal"));

        // One lightning strike. near, 5 blocks off, takes 28 to 32 damage and Slowness II, while
        // beyond, about 35.4 blocks off, keeps full health 20.
        assertEquals(1, world.lightningStrikes.size());
        assertTrue(near.getLastDamage() >= 28 && near.getLastDamage() <= 32, "hasar " + near.getLastDamage());
        assertEquals(1, amplifier(near, SLOWNESS));
        assertEquals(20, beyond.getHealth());
        assertEquals("§9Zeus Hiddetiyle Ortalığı Sarstı! (1 hedef vuruldu)", last(player.messages));
    }
}
