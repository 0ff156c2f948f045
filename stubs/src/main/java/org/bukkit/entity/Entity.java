// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.BoundingBox;

public class Entity extends CommandSender {
  private final Location location;

  public Entity(String name, Location location) {
    super(name, false);
    this.location = location;
  }

  public Location getLocation() {
    return location;
  }

  public World getWorld() {
    return location.getWorld();
  }

  /**
   * Only world membership counts here; Paper also treats dead entities as invalid.
   */
  public boolean isValid() {
    return getWorld().getEntities().contains(this);
  }

  // Every entity takes a box 0.6 wide and 1.8 high.
  public BoundingBox getBoundingBox() {
    return new BoundingBox(location.x() - 0.3, location.y(), location.z() - 0.3,
        location.x() + 0.3, location.y() + 1.8, location.z() + 0.3);
  }
}
