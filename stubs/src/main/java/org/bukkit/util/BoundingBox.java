// Paper API stand-in.
package org.bukkit.util;

public record BoundingBox(double minX, double minY, double minZ,
    double maxX, double maxY, double maxZ) {
  @Override
  public BoundingBox clone() {
    return this;
  }

  /**
   * A new box is returned; Bukkit's shift moves and returns this box.
   */
  public BoundingBox shift(Vector by) {
    return new BoundingBox(minX + by.x(), minY + by.y(), minZ + by.z(),
        maxX + by.x(), maxY + by.y(), maxZ + by.z());
  }

  public boolean overlaps(BoundingBox other) {
    return minX < other.maxX && other.minX < maxX && minY < other.maxY && other.minY < maxY
        && minZ < other.maxZ && other.minZ < maxZ;
  }

  public double getMinX() {
    return minX;
  }

  public double getMinY() {
    return minY;
  }

  public double getMinZ() {
    return minZ;
  }

  public double getMaxX() {
    return maxX;
  }

  public double getMaxY() {
    return maxY;
  }

  public double getMaxZ() {
    return maxZ;
  }
}
