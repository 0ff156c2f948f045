/*
 * Keeps the ward tag tied to a banner for as long as it is in the world. Placement copies the tag
 * from the item onto the block state. Each way the block leaves the world that is handled here
 * (breaking, explosion, lost support, flowing liquid) turns it back into a ward item from
 * BannerItems.create. Pistons are stopped from moving or hitting ward banners, and a crafting grid
 * holding a ward item produces nothing. Each handler first asks BannerItems.read, so untagged
 * banners are left alone.
 */
package io.github.quadetec.mobbanner;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

final class WardBlocks implements Listener {
  private final BannerItems items;
  private final Logger logger;

  WardBlocks(BannerItems items, Logger logger) {
    this.items = items;
    this.logger = logger;
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onPlace(BlockPlaceEvent event) {
    EntityType type = items.read(event.getItemInHand());
    // Nothing is tagged when the server would not allow the placement.
    if (type == null || !event.canBuild()) {
      return;
    }
    if (event.getBlockPlaced().getState() instanceof Banner banner) {
      items.write(banner.getPersistentDataContainer(), type);
      // update(false, false) neither forces the write nor applies physics. It returns false when
      // the block no longer matches the state's type, and the placement is then undone rather than
      // leaving an untagged banner.
      if (!banner.update(false, false)) {
        event.setCancelled(true);
        logger.severe("Could not persist mob ward at "
            + banner.getLocation());
        event.getPlayer().sendMessage(
            "Could not place the ward banner. Please contact an administrator."
        );
      }
    } else {
      // A ward item that yields a non-banner block state is refused, so no untagged block is left
      // from it.
      event.setCancelled(true);
      logger.severe("Ward placement did not produce a banner at "
          + event.getBlockPlaced().getLocation());
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onDrop(BlockDropItemEvent event) {
    if (!(event.getBlockState() instanceof Banner banner)) {
      return;
    }
    EntityType type = items.read(banner);
    if (type == null) {
      return;
    }
    for (Item drop : event.getItems()) {
      // Every banner item material, whether the block stood or hung on a wall, ends in _BANNER.
      // Each such drop is replaced with a fresh ward item so the tag survives breaking.
      if (drop.getItemStack().getType().name().endsWith("_BANNER")) {
        drop.setItemStack(items.create(type));
      }
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onEntityExplosion(EntityExplodeEvent event) {
    explode(event.blockList(), event.getYield());
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onBlockExplosion(BlockExplodeEvent event) {
    explode(event.blockList(), event.getYield());
  }

  /**
   * Shared by entity and block explosions; dropChance is the event's yield.
   */
  private void explode(List<Block> blocks, float dropChance) {
    Iterator<Block> iterator = blocks.iterator();
    while (iterator.hasNext()) {
      Block block = iterator.next();
      if (!(block.getState() instanceof Banner banner)) {
        continue;
      }
      EntityType type = items.read(banner);
      if (type == null) {
        continue;
      }
      // Removing the ward from the list keeps the explosion from dropping a plain banner. The
      // block is cleared here instead, without physics updates.
      iterator.remove();
      block.setType(Material.AIR, false);
      // The ward item drops with the yield as its chance; for example, a yield of 0.25 drops it
      // about one time in four.
      if (ThreadLocalRandom.current().nextFloat() < dropChance) {
        block.getWorld().dropItemNaturally(block.getLocation(), items.create(type));
      }
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onPhysics(BlockPhysicsEvent event) {
    Block block = event.getBlock();
    if (!(block.getState() instanceof Banner banner)) {
      return;
    }
    EntityType type = items.read(banner);
    if (type == null) {
      return;
    }
    // Wall banners are Directional and face away from their wall, so the opposite face is the
    // supporting block. Standing banners rest on the block below.
    BlockFace support = block.getBlockData() instanceof Directional directional
        ? directional.getFacing().getOppositeFace()
        : BlockFace.DOWN;
    if (!block.getRelative(support).getType().isSolid()) {
      // Cancelling stops the vanilla break that would drop an untagged banner; the ward is cleared
      // and dropped by hand instead.
      event.setCancelled(true);
      block.setType(Material.AIR, false);
      block.getWorld().dropItemNaturally(block.getLocation(), items.create(type));
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onFlow(BlockFromToEvent event) {
    Block block = event.getToBlock();
    if (!(block.getState() instanceof Banner banner)) {
      return;
    }
    EntityType type = items.read(banner);
    if (type == null) {
      return;
    }
    // Liquid flowing in would wash the ward out as a plain banner, so it is removed and dropped as
    // a ward item first while the flow itself goes on.
    block.setType(Material.AIR, false);
    block.getWorld().dropItemNaturally(block.getLocation(), items.create(type));
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onExtend(BlockPistonExtendEvent event) {
    if (hitsWard(event.getBlock(), event.getDirection(), event.getBlocks())) {
      event.setCancelled(true);
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onRetract(BlockPistonRetractEvent event) {
    if (hitsWard(event.getBlock(), event.getDirection(), event.getBlocks())) {
      event.setCancelled(true);
    }
  }

  /**
   * Returns true if any of these is a ward: the block next to the piston in its direction, any
   * moved block, or the block just ahead of any moved block. That way, wards are neither moved nor
   * broken by the motion.
   */
  private boolean hitsWard(Block piston, BlockFace direction, List<Block> moved) {
    if (ward(piston.getRelative(direction))) {
      return true;
    }
    return moved.stream()
        .anyMatch(block -> ward(block) || ward(block.getRelative(direction)));
  }

  private boolean ward(Block block) {
    return block.getState() instanceof Banner banner && items.read(banner) != null;
  }

  /**
   * PrepareItemCraftEvent cannot be cancelled, so ignoreCancelled is left off and the result is
   * cleared instead.
   */
  @EventHandler(priority = EventPriority.HIGHEST)
  public void onCraft(PrepareItemCraftEvent event) {
    for (ItemStack item : event.getInventory().getMatrix()) {
      // Empty grid slots come back as null, and read returns null for them.
      if (items.read(item) != null) {
        event.getInventory().setResult(null);
        return;
      }
    }
  }
}
