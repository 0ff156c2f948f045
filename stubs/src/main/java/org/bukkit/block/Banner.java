// Paper API stand-in.
package org.bukkit.block;

import org.bukkit.persistence.PersistentDataContainer;

public class Banner extends BlockState {
  private final PersistentDataContainer data;

  Banner(Block block) {
    super(block);
    data = block.tileData.copy();
  }

  public PersistentDataContainer getPersistentDataContainer() {
    return data;
  }

  public boolean update(boolean force, boolean applyPhysics) {
    // Only a non-forced update is asked for: it fails once the block has changed.
    if (block.getType() != getType()) {
      return false;
    }
    block.tileData = data.copy();
    return true;
  }
}
