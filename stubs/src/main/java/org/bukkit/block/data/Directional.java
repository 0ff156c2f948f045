// Paper API stand-in.
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

/**
 * Unlike Bukkit's Directional, an interface with a setter, this is a class whose facing is fixed
 * when it is built.
 */
public class Directional extends BlockData {
  private final BlockFace facing;

  public Directional(BlockFace facing) {
    this.facing = facing;
  }

  public BlockFace getFacing() {
    return facing;
  }
}
