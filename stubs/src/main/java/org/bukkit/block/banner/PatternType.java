// Paper API stand-in.
package org.bukkit.block.banner;

public enum PatternType {
  CREEPER, SKULL, BORDER
}
