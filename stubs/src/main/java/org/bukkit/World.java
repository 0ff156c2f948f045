// Paper API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;

public class World {
  private final Server server;
  private final Map<List<Integer>, Block> blocks = new HashMap<>();
  private final Set<List<Integer>> loadedChunks = new HashSet<>();
  private final List<Entity> entities = new ArrayList<>();
  private final WorldBorder border = new WorldBorder();

  World(Server server) {
    this.server = server;
  }

  /**
   * Both heights are fixed here, while Bukkit returns each world's own limits, which differ by
   * dimension.
   */
  public int getMinHeight() {
    return -64;
  }

  public int getMaxHeight() {
    return 320;
  }

  public boolean isChunkLoaded(int x, int z) {
    return loadedChunks.contains(List.of(x, z));
  }

  // Reaching a chunk, or a block in it, loads it.
  public Chunk getChunkAt(int x, int z) {
    loadedChunks.add(List.of(x, z));
    return new Chunk(this, x, z);
  }

  public boolean unloadChunk(int x, int z) {
    return loadedChunks.remove(List.of(x, z));
  }

  public Block getBlockAt(int x, int y, int z) {
    getChunkAt(x >> 4, z >> 4);
    return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
  }

  Collection<Block> blocks() {
    return blocks.values();
  }

  /**
   * Drops exactly at the given location, unlike Bukkit, which scatters the item slightly around
   * it.
   */
  public Item dropItemNaturally(Location location, ItemStack item) {
    Item drop = new Item(location, item);
    entities.add(drop);
    return drop;
  }

  public LivingEntity spawnEntity(Location location, EntityType type,
      CreatureSpawnEvent.SpawnReason reason) {
    LivingEntity entity = new LivingEntity(type, type.name(), location);
    CreatureSpawnEvent event = new CreatureSpawnEvent(entity, reason);
    server.getPluginManager().callEvent(event);
    if (!event.isCancelled()) {
      entities.add(entity);
    }
    return entity;
  }

  public void addPlayer(Player player) {
    entities.add(player);
  }

  public WorldBorder getWorldBorder() {
    return border;
  }

  public List<Entity> getEntities() {
    return List.copyOf(entities);
  }

  public List<Player> getPlayers() {
    return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
  }

  public Collection<Entity> getNearbyEntities(BoundingBox box, Predicate<Entity> filter) {
    return entities.stream()
        .filter(entity -> filter.test(entity) && entity.getBoundingBox().overlaps(box))
        .toList();
  }
}
