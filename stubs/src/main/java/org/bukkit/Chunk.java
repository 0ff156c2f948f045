// Paper API stand-in.
package org.bukkit;

import java.util.Collection;
import java.util.function.Predicate;

import org.bukkit.block.Banner;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public record Chunk(World world, int x, int z) {
  // Banners are the only blocks with tile data here.
  public Collection<BlockState> getTileEntities(Predicate<? super Block> filter,
      boolean useSnapshot) {
    return world.blocks().stream()
        .filter(block -> block.getX() >> 4 == x && block.getZ() >> 4 == z && filter.test(block))
        .map(Block::getState)
        .filter(Banner.class::isInstance)
        .toList();
  }
}
