// Paper API stand-in.
package org.bukkit;

public class WorldBorder {
  /**
   * The size is fixed here, while a Bukkit border can be resized.
   */
  private final double size = 59_999_968;

  public boolean isInside(Location location) {
    return Math.abs(location.getBlockX()) < size / 2 && Math.abs(location.getBlockZ()) < size / 2;
  }
}
