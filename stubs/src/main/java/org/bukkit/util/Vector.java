// Paper API stand-in.
package org.bukkit.util;

public record Vector(double x, double y, double z) {
  /**
   * Returns a new vector; Bukkit's subtract changes this one and returns it.
   */
  public Vector subtract(Vector other) {
    return new Vector(x - other.x, y - other.y, z - other.z);
  }
}
