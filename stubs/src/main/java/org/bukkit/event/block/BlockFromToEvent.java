// Paper API stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's event, this record cannot be cancelled.
 */
public record BlockFromToEvent(Block toBlock) implements Event {
  public Block getToBlock() {
    return toBlock;
  }
}
