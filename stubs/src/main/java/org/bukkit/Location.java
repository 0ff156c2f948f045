// Paper API stand-in.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public record Location(World world, double x, double y, double z) {
  // A location never changes here, so it is its own copy.
  @Override
  public Location clone() {
    return this;
  }

  /**
   * Returns a new location, unlike Bukkit, whose add changes this location and returns it.
   */
  public Location add(double x, double y, double z) {
    return new Location(world, this.x + x, this.y + y, this.z + z);
  }

  public Location subtract(double x, double y, double z) {
    return add(-x, -y, -z);
  }

  public World getWorld() {
    return world;
  }

  public int getBlockX() {
    return (int) Math.floor(x);
  }

  public int getBlockZ() {
    return (int) Math.floor(z);
  }

  public Chunk getChunk() {
    return world.getChunkAt(getBlockX() >> 4, getBlockZ() >> 4);
  }

  public Block getBlock() {
    return world.getBlockAt(getBlockX(), (int) Math.floor(y), getBlockZ());
  }

  public Vector toVector() {
    return new Vector(x, y, z);
  }

  public double distanceSquared(Location other) {
    return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y)
        + (z - other.z) * (z - other.z);
  }
}
