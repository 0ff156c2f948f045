// Paper API stand-in.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's event, this record cannot be cancelled.
 */
public record BlockExplodeEvent(List<Block> blockList, float yield) implements Event {
  public float getYield() {
    return yield;
  }
}
