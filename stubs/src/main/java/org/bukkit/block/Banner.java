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
    if (block.getType() != getType()) {
      if (!force) {
        return false;
      }
      block.setType(getType(), applyPhysics);
    }
    block.tileData = data.copy();
    return true;
  }
}
