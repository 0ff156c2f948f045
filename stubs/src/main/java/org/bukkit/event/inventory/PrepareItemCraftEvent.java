// Paper API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

public record PrepareItemCraftEvent(CraftingInventory inventory) implements Event {
  public CraftingInventory getInventory() {
    return inventory;
  }
}
