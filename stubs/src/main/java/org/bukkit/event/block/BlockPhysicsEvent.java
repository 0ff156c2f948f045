// Paper API stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockPhysicsEvent extends Cancellable {
  private final Block block;

  public BlockPhysicsEvent(Block block) {
    this.block = block;
  }

  public Block getBlock() {
    return block;
  }
}
