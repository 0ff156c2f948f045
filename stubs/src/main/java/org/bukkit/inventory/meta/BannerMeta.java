// Paper API stand-in.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.block.banner.Pattern;

public class BannerMeta extends ItemMeta {
  // Only a game client shows these.
  public void setPatterns(List<Pattern> patterns) {
  }
}
