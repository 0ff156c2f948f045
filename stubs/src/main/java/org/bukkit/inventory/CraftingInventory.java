// Paper API stand-in.
package org.bukkit.inventory;

public class CraftingInventory {
  private final ItemStack[] matrix;
  private ItemStack result;

  public CraftingInventory(ItemStack result, ItemStack... matrix) {
    this.result = result;
    this.matrix = matrix;
  }

  public ItemStack[] getMatrix() {
    return matrix;
  }

  public ItemStack getResult() {
    return result;
  }

  public void setResult(ItemStack result) {
    this.result = result;
  }
}
