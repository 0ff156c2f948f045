// Paper API stand-in.
package org.bukkit;

public enum Material {
  AIR, WATER, STONE, IRON_BLOCK, GOLD_BLOCK, EMERALD_BLOCK, DIAMOND_BLOCK, NETHERITE_BLOCK,
  WHITE_BANNER, ORANGE_BANNER, MAGENTA_BANNER, LIGHT_BLUE_BANNER, YELLOW_BANNER, LIME_BANNER,
  PINK_BANNER, GRAY_BANNER, CYAN_BANNER, PURPLE_BANNER, BROWN_BANNER, BLACK_BANNER,
  LIME_WALL_BANNER;

  public boolean isSolid() {
    return compareTo(STONE) >= 0 && compareTo(NETHERITE_BLOCK) <= 0;
  }

  public boolean isAir() {
    return this == AIR;
  }
}
