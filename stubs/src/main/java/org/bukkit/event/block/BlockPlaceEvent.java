// Paper API stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Cancellable {
  private final Block placed;
  private final ItemStack itemInHand;
  private final Player player;
  private final boolean canBuild;

  public BlockPlaceEvent(Block placed, ItemStack itemInHand, Player player, boolean canBuild) {
    this.placed = placed;
    this.itemInHand = itemInHand;
    this.player = player;
    this.canBuild = canBuild;
  }

  public Block getBlockPlaced() {
    return placed;
  }

  public ItemStack getItemInHand() {
    return itemInHand;
  }

  public Player getPlayer() {
    return player;
  }

  public boolean canBuild() {
    return canBuild;
  }
}
