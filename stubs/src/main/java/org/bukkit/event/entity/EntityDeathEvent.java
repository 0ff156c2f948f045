// Paper API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public record EntityDeathEvent(LivingEntity entity) implements Event {
  public LivingEntity getEntity() {
    return entity;
  }

  public EntityType getEntityType() {
    return entity.getType();
  }
}
