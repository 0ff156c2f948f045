/*
 * Decides whether a standing banner sits on a stepped pyramid of valuable blocks. The pyramid is
 * one block directly below, a 3x3 layer under that and a 5x5 layer under that, 35 blocks in all.
 * Each block must be iron, gold, emerald, diamond or netherite, in any mix.
 */
package io.github.quadetec.mobbanner;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Banner;

final class WardPyramid {
  private static final Set<Material> VALUABLE = Set.of(
      Material.IRON_BLOCK, Material.GOLD_BLOCK, Material.EMERALD_BLOCK,
      Material.DIAMOND_BLOCK, Material.NETHERITE_BLOCK
  );

  private WardPyramid() {
  }

  static boolean powered(Banner banner) {
    // Wall banner materials contain _WALL_ (for example RED_WALL_BANNER) and never count.
    if (banner.getType().name().contains("_WALL_")) {
      return false;
    }
    World world = banner.getWorld();
    int x = banner.getX();
    int y = banner.getY();
    int z = banner.getZ();
    // The 5x5 layer would lie below the world's minimum height.
    if (y - 3 < world.getMinHeight()) {
      return false;
    }

    // Layers below the banner: 1x1, then 3x3, then 5x5.
    for (int layer = 1; layer <= 3; layer++) {
      int radius = layer - 1;
      for (int dx = -radius; dx <= radius; dx++) {
        for (int dz = -radius; dz <= radius; dz++) {
          int blockX = x + dx;
          int blockZ = z + dz;
          // A block in an unloaded chunk counts as missing, so the check never loads chunks.
          if (!world.isChunkLoaded(blockX >> 4, blockZ >> 4)
              || !VALUABLE.contains(
                  world.getBlockAt(blockX, y - layer, blockZ).getType())) {
            return false;
          }
        }
      }
    }
    return true;
  }
}
