// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.persistence.PersistentDataContainer;

public class Player extends LivingEntity {
  private final PlayerInventory inventory = new PlayerInventory();
  private final PersistentDataContainer data = new PersistentDataContainer();
  private GameMode gameMode = GameMode.SURVIVAL;

  public Player(String name, Location location) {
    super(EntityType.PLAYER, name, location);
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  public PersistentDataContainer getPersistentDataContainer() {
    return data;
  }

  public GameMode getGameMode() {
    return gameMode;
  }

  public void setGameMode(GameMode gameMode) {
    this.gameMode = gameMode;
  }

  /**
   * Online here just means being in the world's entity list, not a connection.
   */
  public boolean isOnline() {
    return isValid();
  }
}
