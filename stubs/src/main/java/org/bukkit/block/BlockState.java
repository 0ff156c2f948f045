// Paper API stand-in.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class BlockState {
  final Block block;
  private final Material type;

  BlockState(Block block) {
    this.block = block;
    this.type = block.getType();
  }

  public Material getType() {
    return type;
  }

  public World getWorld() {
    return block.getWorld();
  }

  public Location getLocation() {
    return block.getLocation();
  }

  public int getX() {
    return block.getX();
  }

  public int getY() {
    return block.getY();
  }

  public int getZ() {
    return block.getZ();
  }
}
