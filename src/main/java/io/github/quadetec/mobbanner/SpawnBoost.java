/*
 * Tries to spawn one extra copy of a mob a few blocks from an origin, inside the same chunk, after
 * a chain of placement checks. attempt draws the offset, runs the checks and spawns the copy. The
 * spawning flag is true only while spawnEntity runs, so isSpawning lets a spawn event raised
 * during that call be told apart from other spawns. The second constructor swaps the offset
 * source.
 */
package io.github.quadetec.mobbanner;

import java.util.concurrent.ThreadLocalRandom;
import java.util.function.IntSupplier;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

class SpawnBoost {
  private boolean spawning;
  private final IntSupplier offset;

  SpawnBoost() {
    // Each call gives an integer from -3 to 3 inclusive.
    this(() -> ThreadLocalRandom.current().nextInt(-3, 4));
  }

  SpawnBoost(IntSupplier offset) {
    this.offset = offset;
  }

  boolean isSpawning() {
    return spawning;
  }

  void attempt(LivingEntity source, Location origin) {
    int dx = offset.getAsInt();
    int dz = offset.getAsInt();
    // A zero offset on both axes would land on the origin itself, so that draw is skipped.
    if (dx == 0 && dz == 0) {
      return;
    }

    Location candidate = origin.clone().add(dx, 0, dz);
    if (!safe(source, origin, candidate)) {
      return;
    }

    spawning = true;
    try {
      origin.getWorld().spawnEntity(candidate, source.getType(), CreatureSpawnEvent.SpawnReason.CUSTOM);
    } finally {
      spawning = false;
    }
  }

  boolean safe(LivingEntity source, Location origin, Location candidate) {
    World world = origin.getWorld();
    // For example, an origin at block x 17 (chunk 1) with dx -3 gives x 14 in chunk 0, so the
    // candidate is rejected.
    if (!world.equals(candidate.getWorld())
        || !world.getWorldBorder().isInside(candidate)
        || (origin.getBlockX() >> 4) != (candidate.getBlockX() >> 4)
        || (origin.getBlockZ() >> 4) != (candidate.getBlockZ() >> 4)) {
      return false;
    }

    // The mob's current box is moved by the distance from where it stands to the candidate, giving
    // the space the copy would fill.
    Vector shift = candidate.toVector().subtract(source.getLocation().toVector());
    BoundingBox body = source.getBoundingBox().clone().shift(shift);
    if (body.getMinY() < world.getMinHeight() || body.getMaxY() >= world.getMaxHeight()) {
      return false;
    }

    boolean aquatic = source.getType() == EntityType.GUARDIAN
        || source.getType() == EntityType.ELDER_GUARDIAN
        || (source.getType() == EntityType.DROWNED
            && origin.getBlock().getType() == Material.WATER);
    // Block columns run from floor(min) up to but not including ceil(max); for example, a box from
    // x 10.2 to 10.8 covers only column 10. Each column must also stay in the origin chunk,
    // because the box can overhang the chunk even when the candidate does not.
    for (int x = (int) Math.floor(body.getMinX());
         x < Math.ceil(body.getMaxX());
         x++) {
      for (int z = (int) Math.floor(body.getMinZ());
           z < Math.ceil(body.getMaxZ());
           z++) {
        if ((x >> 4) != (origin.getBlockX() >> 4)
            || (z >> 4) != (origin.getBlockZ() >> 4)) {
          return false;
        }
        for (int y = (int) Math.floor(body.getMinY());
             y < Math.ceil(body.getMaxY());
             y++) {
          Block block = world.getBlockAt(x, y, z);
          if (aquatic ? block.getType() != Material.WATER : !block.getType().isAir()) {
            return false;
          }
        }
      }
    }

    boolean flying = switch (source.getType()) {
      case BAT, BLAZE, GHAST, PHANTOM, VEX, WITHER, ENDER_DRAGON, BREEZE -> true;
      default -> false;
    };
    // Land mobs need a solid block under the candidate; swimmers and the listed fliers do not.
    if (!aquatic && !flying
        && !candidate.clone().subtract(0, 1, 0).getBlock().getType().isSolid()) {
      return false;
    }
    // The candidate may not be brighter than the origin block.
    if (candidate.getBlock().getLightLevel() > origin.getBlock().getLightLevel()) {
      return false;
    }

    boolean seen = world.getPlayers().stream().anyMatch(player ->
        player.getGameMode() != GameMode.SPECTATOR
            && player.getLocation().distanceSquared(candidate) < 24 * 24);
    return !seen
        && world.getNearbyEntities(body, entity -> entity instanceof LivingEntity).isEmpty();
  }
}
