// Paper API stand-in.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.BlockState;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's event, this record cannot be cancelled.
 */
public record BlockDropItemEvent(BlockState blockState, List<Item> items) implements Event {
  public BlockState getBlockState() {
    return blockState;
  }

  public List<Item> getItems() {
    return items;
  }
}
