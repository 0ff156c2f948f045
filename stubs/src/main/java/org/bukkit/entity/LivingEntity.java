// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
  private final EntityType type;
  private Player killer;

  public LivingEntity(EntityType type, String name, Location location) {
    super(name, location);
    this.type = type;
  }

  public EntityType getType() {
    return type;
  }

  public Player getKiller() {
    return killer;
  }

  public void setKiller(Player killer) {
    this.killer = killer;
  }
}
