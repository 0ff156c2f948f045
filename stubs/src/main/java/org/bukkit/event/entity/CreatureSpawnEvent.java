// Paper API stand-in.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

public class CreatureSpawnEvent extends Cancellable {
  private final LivingEntity entity;
  private final SpawnReason reason;

  public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
    this.entity = entity;
    this.reason = reason;
  }

  public LivingEntity getEntity() {
    return entity;
  }

  public EntityType getEntityType() {
    return entity.getType();
  }

  public Location getLocation() {
    return entity.getLocation();
  }

  public SpawnReason getSpawnReason() {
    return reason;
  }

  /**
   * Only two of Bukkit's many spawn reasons exist here.
   */
  public enum SpawnReason {
    NATURAL, CUSTOM
  }
}
