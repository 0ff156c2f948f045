// Paper API stand-in.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.persistence.PersistentDataContainer;

public class Block {
  private final World world;
  private final int x;
  private final int y;
  private final int z;
  private Material type = Material.AIR;
  private BlockData data = new BlockData();
  PersistentDataContainer tileData = new PersistentDataContainer();
  private int lightLevel;

  public Block(World world, int x, int y, int z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /**
   * Only banner types get a Banner state here; Bukkit has state classes for other tile blocks too.
   */
  public BlockState getState() {
    return type.name().endsWith("_BANNER") ? new Banner(this) : new BlockState(this);
  }

  public Material getType() {
    return type;
  }

  // Physics is not simulated.
  public void setType(Material type, boolean applyPhysics) {
    this.type = type;
    data = new BlockData();
    tileData = new PersistentDataContainer();
  }

  public World getWorld() {
    return world;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getZ() {
    return z;
  }

  public Location getLocation() {
    return new Location(world, x, y, z);
  }

  public Block getRelative(BlockFace face) {
    return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
  }

  public BlockData getBlockData() {
    return data;
  }

  public void setBlockData(BlockData data) {
    this.data = data;
  }

  /**
   * Returns only what setLightLevel stored, 0 by default, while Bukkit computes light from the
   * world.
   */
  public int getLightLevel() {
    return lightLevel;
  }

  public void setLightLevel(int lightLevel) {
    this.lightLevel = lightLevel;
  }
}
