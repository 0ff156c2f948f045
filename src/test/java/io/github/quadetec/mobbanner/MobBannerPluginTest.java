/*
 * Drives the plug-in end to end on an in-memory server, with fresh fields for each test. Before
 * every test, player1 is added to the world and the plug-in is loaded. Tests then dispatch
 * commands or fire events and check inventories, messages, entities, blocks and player data.
 * Helpers place wards the way the server does, fill regions, spawn and kill mobs, and read kill
 * counters, so every test reaches the listeners by one route. Ticking the scheduler runs work the
 * plug-in deferred, and several tests need a tick between their steps.
 */
package io.github.quadetec.mobbanner;

import static org.bukkit.Material.*;
import static org.bukkit.entity.EntityType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Banner;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * Each job on the stand-in server with player1 online, the plug-in loaded from its plugin.yml.
 */
final class MobBannerPluginTest {
  private final Server server = new Server();
  private final World world = server.createWorld();
  private final CommandSender console = server.getConsoleSender();
  private final Player player = new Player("player1", at(0.5, 64, 0.5));
  /**
   * Its namespace and key must match the ones the plug-in writes, or read would give null for the
   * banners the plug-in hands out.
   */
  private final BannerItems items = new BannerItems(new NamespacedKey("mobbanner", "mob"));
  /**
   * Both this block and plain lie in chunk 2, 2 (40 >> 4 and 42 >> 4 are 2), so the two share a
   * chunk.
   */
  private final Block ward = world.getBlockAt(40, 64, 40);
  private final Block plain = world.getBlockAt(42, 64, 40);

  @BeforeEach
  void start() throws Exception {
    world.addPlayer(player);
    server.getPluginManager().loadPlugin(getClass().getClassLoader());
  }

  private Location at(double x, double y, double z) {
    return new Location(world, x, y, z);
  }

  /**
   * Returns the same event after every listener has run, so callers can assert on cancellation or
   * on changes the listeners made to it.
   */
  private <T extends Event> T fire(T event) {
    server.getPluginManager().callEvent(event);
    return event;
  }

  /** A zombie ward placed as the server places it: the block first, then the event. */
  private void place(Block block, Material banner) {
    // The item in the event is always a zombie ward, whatever banner material is set on the block.
    block.setType(banner, false);
    fire(new BlockPlaceEvent(block, items.create(ZOMBIE), player, true));
  }

  /**
   * All bounds are inclusive, so fill(37, 63, 37, 44, 63, 44, ...) sets one layer of 8 by 8, or 64
   * blocks.
   */
  private void fill(int x1, int y1, int z1, int x2, int y2, int z2, Material type) {
    for (int x = x1; x <= x2; x++) {
      for (int y = y1; y <= y2; y++) {
        for (int z = z1; z <= z2; z++) {
          world.getBlockAt(x, y, z).setType(type, false);
        }
      }
    }
  }

  /**
   * Completes through the registered command as the console, under the alias mb.
   */
  private List<String> complete(String... args) {
    return server.getPluginManager().getCommand("mobbanner").tabComplete(console, "mb", args);
  }

  /**
   * Spawns with reason CUSTOM, which MobTypes.blocks does not accept, so no ward can stop the
   * victim. The killer may be null.
   */
  private void kill(EntityType type, Player killer) {
    LivingEntity mob = world.spawnEntity(at(5, 64, 5), type, SpawnReason.CUSTOM);
    mob.setKiller(killer);
    fire(new EntityDeathEvent(mob));
  }

  /**
   * Gives null while the player has no counter for that type. The key is kills_ followed by the
   * lower-case type name.
   */
  private Long kills(String type) {
    return player.getPersistentDataContainer()
        .get(new NamespacedKey("mobbanner", "kills_" + type), PersistentDataType.LONG);
  }

  @Test
  void enableRegistersTheCommandListenersAndHelpTopic() {
    // With no arguments the command returns false, so the console gets only the usage line.
    server.dispatchCommand(console, "mobbanner");
    assertEquals(List.of("/mobbanner give <player> <mob>"), console.getMessages());
    assertEquals(Set.of(KillRewards.class, WardSpawns.class, WardBlocks.class),
        server.getPluginManager().getListeners().stream()
            .map(Object::getClass)
            .collect(Collectors.toSet()));
    assertInstanceOf(HelpGuide.class, server.getHelpMap().getHelpTopic("MobBanner"));
  }

  @Test
  void giveHandsOnlinePlayersWardBannersAndCompletes() {
    server.dispatchCommand(console, "mobbanner give player1 zombie");
    ItemStack banner = player.getInventory().getContents()[0];
    assertEquals(LIME_BANNER, banner.getType());
    assertEquals(ZOMBIE, items.read(banner));
    assertEquals(Component.text("Zombie Ward Banner"), banner.getItemMeta().displayName());

    // Adds stone until addItem reports a leftover, which leaves no room for the next banner.
    while (player.getInventory().addItem(new ItemStack(STONE)).isEmpty()) {
    }
    server.dispatchCommand(console, "mobbanner give player1 WITHER_SKELETON");
    // Index 1 because player1 is entity 0. The banner that did not fit lands as an item exactly at
    // the player's location.
    Item dropped = (Item) world.getEntities().get(1);
    assertEquals(WITHER_SKELETON, items.read(dropped.getItemStack()));
    assertEquals(0, dropped.getLocation().distanceSquared(player.getLocation()));

    server.dispatchCommand(console, "mobbanner give nobody zombie");
    server.dispatchCommand(console, "mobbanner give player1 cow");
    assertEquals(List.of("Gave a Zombie Ward Banner to player1.",
        "Gave a Wither Skeleton Ward Banner to player1.",
        "Player not found: nobody", "Unknown mob: cow"), console.getMessages());
    // Only the player and the one dropped banner exist; the two failed commands spawned nothing.
    assertEquals(2, world.getEntities().size());

    assertEquals(List.of("give"), complete("G"));
    assertEquals(List.of("player1"), complete("give", "P"));
    // The second argument is not checked while the third is completed, and the matches come back
    // in lower case, sorted.
    assertEquals(List.of("witch", "wither", "wither_skeleton"), complete("give", "x", "WIT"));
    assertEquals(List.of(), complete("give", "player1", "zombie", ""));
  }

  @Test
  void everyHundredthKillOfOneTypeEarnsItsBanner() {
    // After 99 kills of each type there is still nothing. The 100th zombie makes MobTypes.rewards
    // true (100 % 100 == 0), while skeletons stay at 99, so exactly one banner is given.
    for (int i = 0; i < 99; i++) {
      kill(ZOMBIE, player);
      kill(SKELETON, player);
    }
    assertNull(player.getInventory().getContents()[0]);
    kill(ZOMBIE, player);
    assertEquals(ZOMBIE, items.read(player.getInventory().getContents()[0]));
    assertNull(player.getInventory().getContents()[1]);
    assertEquals(List.of("You earned a mob banner for killing 100 mobs of type Zombie!"),
        player.getMessages());
    assertEquals(99, kills("skeleton"));
  }

  @Test
  void countsOnlyPlayerKillsOfSupportedTypesUpToTheCap() {
    // A kill with a null killer and a kill of an unsupported type both leave no counter at all.
    kill(ZOMBIE, null);
    kill(COW, player);
    assertNull(kills("zombie"));
    assertNull(kills("cow"));

    // From Long.MAX_VALUE the next kill leaves the count unchanged and gives no banner, so the
    // counter does not wrap to a negative value.
    player.getPersistentDataContainer().set(new NamespacedKey("mobbanner", "kills_zombie"),
        PersistentDataType.LONG, Long.MAX_VALUE);
    kill(ZOMBIE, player);
    assertEquals(Long.MAX_VALUE, kills("zombie"));
    assertNull(player.getInventory().getContents()[0]);
  }

  @Test
  void helpShowsTheGuideWithAdminPartsByPermissionAndTheLinks() {
    Player admin = new Player("admin", at(0.5, 64, 0.5));
    admin.setOp(true);
    world.addPlayer(admin);
    // Each sender keeps its own message list, so the three texts can be compared afterwards.
    for (CommandSender sender : List.of(console, admin, player)) {
      server.dispatchCommand(sender, "help MobBanner");
    }

    // The console sees the whole guide, admin parts and the closing lines included.
    String full = console.getMessages().get(0);
    assertTrue(full.startsWith("\u00a76\u00a7lMobBanner") && full.endsWith("a ward banner.\n"
        + "\u00a76Full guide: \u00a7fhttps://repo.example/plugins/tree/main/mobbanner\n"
        + "\u00a76Report an issue: \u00a7fhttps://repo.example/plugins/issues"));
    String shown = admin.getMessages().get(0);
    // The op's text is a prefix of the full text and stops before the closing lines.
    assertTrue(full.startsWith(shown) && shown.endsWith("a ward banner."));
    String hidden = player.getMessages().get(0);
    // The ordinary player gets a shorter prefix without the admin command.
    assertTrue(shown.startsWith(hidden) && !hidden.contains("mobbanner give"));

    // The second line for the player arrives only after one scheduler tick.
    assertEquals(1, player.getMessages().size());
    server.getScheduler().tick();
    assertEquals(List.of(hidden, "MobBanner: [Full guide on GitHub] [Report an issue]"),
        player.getMessages());
  }

  // Spawn wards

  private boolean spawns(EntityType type, double x, SpawnReason reason) {
    // Every spawn is at z 40.5 in chunk row 2, so x alone picks the chunk: 40.5 falls in chunk 2
    // and 50.5 in chunk 3.
    return world.spawnEntity(at(x, 64, 40.5), type, reason).isValid();
  }

  /** A zombie ward on a gold pyramid whose top is at y 63. */
  private Banner pyramid(int x, int y, int z) {
    // Layer n sits n blocks under the banner and is 2n - 1 wide. pyramid(40, 64, 40) fills y 63 at
    // one block, y 62 over 39 to 41, and y 61 over 38 to 42.
    for (int layer = 1; layer <= 3; layer++) {
      fill(x - layer + 1, y - layer, z - layer + 1, x + layer - 1, y - layer, z + layer - 1,
          GOLD_BLOCK);
    }
    place(world.getBlockAt(x, y, z), LIME_BANNER);
    return (Banner) world.getBlockAt(x, y, z).getState();
  }

  private long zombies() {
    return world.getEntities().stream()
        .filter(entity -> entity instanceof LivingEntity mob && mob.getType() == ZOMBIE)
        .count();
  }

  @Test
  void placedWardSuppressesItsMobInItsChunk() {
    place(ward, LIME_BANNER);
    assertEquals(ZOMBIE, items.read((Banner) ward.getState()));

    // A natural zombie in the ward's chunk is cancelled. Another type, another chunk (x 50.5 is
    // chunk 3) or a reason other than NATURAL each get through.
    assertFalse(spawns(ZOMBIE, 40.5, SpawnReason.NATURAL));
    assertTrue(spawns(SKELETON, 40.5, SpawnReason.NATURAL));
    assertTrue(spawns(ZOMBIE, 50.5, SpawnReason.NATURAL));
    assertTrue(spawns(ZOMBIE, 40.5, SpawnReason.CUSTOM));
  }

  @Test
  void wardOnPyramidAttractsOneMoreMobNextTickUnlessAnUnpoweredOneSuppresses() {
    // Stone at y 63 gives boosted mobs ground to stand on. The pyramid at 34 is in chunk 2, 2 (34
    // >> 4), like every spawn at x 40.5.
    fill(37, 63, 37, 44, 63, 44, STONE);
    pyramid(34, 64, 34);
    // The boost's offset is random and skips 0, 0, so natural spawns repeat until one is boosted.
    int natural = 0;
    // The loop stops after 20 natural spawns, so a boost that never happens fails the test instead
    // of looping forever.
    while (zombies() == natural && natural < 20) {
      assertTrue(spawns(ZOMBIE, 40.5, SpawnReason.NATURAL));
      natural++;
      server.getScheduler().tick();
    }
    // Exactly one extra zombie came from the boost.
    assertEquals(natural + 1, zombies());
    server.getScheduler().tick();
    // A further tick adds none, so one natural spawn gives at most one boost.
    assertEquals(natural + 1, zombies());

    // This banner at 46, 46 stands on no pyramid, yet it is in chunk 2, 2 and still suppresses
    // natural zombies.
    place(world.getBlockAt(46, 64, 46), LIME_BANNER);
    assertFalse(spawns(ZOMBIE, 40.5, SpawnReason.NATURAL));
  }

  @Test
  void onlyStandingBannersOnWholeLoadedPyramidsArePowered() {
    assertTrue(WardPyramid.powered(pyramid(40, 64, 40)));
    Block top = world.getBlockAt(40, 64, 40);
    // A wall banner on the same pyramid is not powered.
    top.setType(LIME_WALL_BANNER, false);
    assertFalse(WardPyramid.powered((Banner) top.getState()));
    top.setType(LIME_BANNER, false);
    // 41, 62, 41 belongs to the 3 by 3 layer, so replacing it breaks the pyramid.
    world.getBlockAt(41, 62, 41).setType(STONE, false);
    assertFalse(WardPyramid.powered((Banner) top.getState()));

    // The bottom layer of this pyramid spans x 45 to 49, and 48 and 49 fall in chunk 3. Unloading
    // chunk 3, 2 therefore leaves part of the pyramid unloaded.
    Banner edge = pyramid(47, 64, 40);
    world.unloadChunk(3, 2);
    assertFalse(WardPyramid.powered(edge));
    // At y -62 the bottom layer would be at -65, below the minimum height of -64.
    assertFalse(WardPyramid.powered(pyramid(40, world.getMinHeight() + 2, 40)));
  }

  @Test
  void boostTakesOnlySafeSpotsInTheOriginsChunk() {
    // Stone covers all of chunk 2, 2 (32 to 47) at y 63.
    fill(32, 63, 32, 47, 63, 47, STONE);
    Location origin = at(40.5, 64, 40.5);
    LivingEntity zombie = world.spawnEntity(origin, ZOMBIE, SpawnReason.CUSTOM);
    // With the supplier fixed at 2, attempt later puts the new mob at 42.5, 64, 42.5, two blocks
    // from the origin on both x and z.
    SpawnBoost boost = new SpawnBoost(() -> 2);
    Location spot = at(42.5, 64, 42.5);
    assertTrue(boost.safe(zombie, origin, spot));
    // x 48.5 is in chunk 3, outside the origin's chunk.
    assertFalse(boost.safe(zombie, origin, at(48.5, 64, 40.5)));
    // At light level 15 the spot is not safe, and resetting it to 0 restores it for the later
    // checks.
    spot.getBlock().setLightLevel(15);
    assertFalse(boost.safe(zombie, origin, spot));
    spot.getBlock().setLightLevel(0);

    LivingEntity guardian = world.spawnEntity(origin, GUARDIAN, SpawnReason.CUSTOM);
    // A guardian needs water at the spot; once water is there, a zombie no longer fits.
    assertFalse(boost.safe(guardian, origin, spot));
    fill(42, 64, 42, 42, 65, 42, WATER);
    assertTrue(boost.safe(guardian, origin, spot));
    assertFalse(boost.safe(zombie, origin, spot));
    fill(42, 64, 42, 42, 65, 42, AIR);

    // A survival player at z 60.5, 18 blocks from the spot, makes it unsafe. After switching to
    // spectator that player no longer counts.
    Player near = new Player("near", at(42.5, 64, 60.5));
    world.addPlayer(near);
    assertFalse(boost.safe(zombie, origin, spot));
    near.setGameMode(GameMode.SPECTATOR);
    boost.attempt(zombie, origin);
    // Index 4 follows player1, the zombie, the guardian and near, in the order they were added.
    assertEquals(0, world.getEntities().get(4).getLocation().distanceSquared(spot));
  }

  // Ward blocks

  private long droppedWards() {
    // Counts only item entities in the world, so drop objects built by hand in a test are never
    // included.
    return world.getEntities().stream()
        .filter(entity -> entity instanceof Item drop && items.read(drop.getItemStack()) != null)
        .count();
  }

  @Test
  void wardStaysAWardWhateverRemovesIt() {
    plain.setType(LIME_BANNER, false);
    place(ward, LIME_BANNER);

    Item wardDrop = new Item(ward.getLocation(), new ItemStack(LIME_BANNER));
    Item plainDrop = new Item(plain.getLocation(), new ItemStack(LIME_BANNER));
    // The ward's drop gains zombie data, while the plain banner's drop stays unmarked.
    fire(new BlockDropItemEvent(ward.getState(), List.of(wardDrop)));
    fire(new BlockDropItemEvent(plain.getState(), List.of(plainDrop)));
    assertEquals(ZOMBIE, items.read(wardDrop.getItemStack()));
    assertNull(items.read(plainDrop.getItemStack()));

    // Only the block at 39 is listed, but pushing it east would move it onto the ward at 40, and
    // the push is cancelled.
    assertTrue(fire(new BlockPistonExtendEvent(world.getBlockAt(38, 64, 40), BlockFace.EAST,
        List.of(world.getBlockAt(39, 64, 40)))).isCancelled());
    assertTrue(fire(new BlockPistonRetractEvent(world.getBlockAt(40, 64, 38), BlockFace.SOUTH,
        List.of(ward))).isCancelled());

    ItemStack stone = new ItemStack(STONE);
    // A grid holding a ward loses its result, while the same grid with a plain banner keeps stone
    // as its result.
    assertNull(fire(new PrepareItemCraftEvent(new CraftingInventory(stone, null,
        items.create(ZOMBIE)))).getInventory().getResult());
    assertEquals(stone, fire(new PrepareItemCraftEvent(new CraftingInventory(stone,
        new ItemStack(LIME_BANNER)))).getInventory().getResult());

    // Nothing holds them up.
    assertTrue(fire(new BlockPhysicsEvent(ward)).isCancelled());
    // With nothing under either banner, only the ward's event is cancelled, yet the ward is still
    // cleared to air.
    assertFalse(fire(new BlockPhysicsEvent(plain)).isCancelled());
    assertEquals(AIR, ward.getType());

    place(ward, LIME_BANNER);
    // Flowing into the ward removes it; the plain banner is left as it was.
    fire(new BlockFromToEvent(ward));
    fire(new BlockFromToEvent(plain));
    assertEquals(AIR, ward.getType());

    place(ward, LIME_BANNER);
    List<Block> blown = new ArrayList<>(List.of(ward, plain));
    fire(new EntityExplodeEvent(blown, 1));
    // The ward is taken out of the blast list but still ends up as air, and plain stays in the
    // list and in place.
    assertEquals(List.of(plain), blown);
    assertEquals(AIR, ward.getType());
    assertEquals(LIME_BANNER, plain.getType());
    // One ward drop each comes from the physics, flow and blast cases. The drops built by hand at
    // the top were never added to the world.
    assertEquals(3, droppedWards());
  }

  @Test
  void noYieldDropsNothingAndWallBannersHangOnTheBlockBehind() {
    place(ward, LIME_BANNER);
    // With a yield of 0 the ward is removed and drops nothing.
    fire(new BlockExplodeEvent(new ArrayList<>(List.of(ward)), 0));
    assertEquals(AIR, ward.getType());
    assertEquals(0, droppedWards());

    Block behind = world.getBlockAt(40, 64, 41);
    behind.setType(STONE, false);
    place(ward, LIME_WALL_BANNER);
    // Facing north, the banner hangs on the block to its south, z 41, which is the one set to
    // stone above.
    ward.setBlockData(new Directional(BlockFace.NORTH));
    // With stone behind, physics leaves the banner alone. With air behind, it breaks and drops one
    // ward.
    assertFalse(fire(new BlockPhysicsEvent(ward)).isCancelled());
    behind.setType(AIR, false);
    fire(new BlockPhysicsEvent(ward));
    assertEquals(AIR, ward.getType());
    assertEquals(1, droppedWards());
  }
}
