// Paper API stand-in.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class BlockPistonExtendEvent extends BlockPistonEvent {
  public BlockPistonExtendEvent(Block piston, BlockFace direction, List<Block> blocks) {
    super(piston, direction, blocks);
  }
}
