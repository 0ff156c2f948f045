// Paper API stand-in.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
  private final PersistentDataContainer data = new PersistentDataContainer();
  private Component displayName;

  public Component displayName() {
    return displayName;
  }

  public void displayName(Component displayName) {
    this.displayName = displayName;
  }

  // Only a game client shows these.
  public void lore(List<Component> lore) {
  }

  /**
   * The glint setting is dropped here, unlike Paper, which stores it.
   */
  public void setEnchantmentGlintOverride(Boolean glint) {
  }

  public PersistentDataContainer getPersistentDataContainer() {
    return data;
  }
}
