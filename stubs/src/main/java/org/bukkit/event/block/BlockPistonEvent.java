// Paper API stand-in.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Cancellable;

public abstract class BlockPistonEvent extends Cancellable {
  private final Block piston;
  private final BlockFace direction;
  private final List<Block> blocks;

  protected BlockPistonEvent(Block piston, BlockFace direction, List<Block> blocks) {
    this.piston = piston;
    this.direction = direction;
    this.blocks = blocks;
  }

  public Block getBlock() {
    return piston;
  }

  public BlockFace getDirection() {
    return direction;
  }

  public List<Block> getBlocks() {
    return blocks;
  }
}
