/*
 * Counts each player's kills of every supported mob type in that player's persistent data.
 * Whenever MobTypes.rewards accepts the new count, it hands out a ward banner for that type. Kills
 * with no player killer are ignored.
 */
package io.github.quadetec.mobbanner;

import java.util.Locale;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

final class KillRewards implements Listener {
  private final BannerItems items;

  KillRewards(BannerItems items) {
    this.items = items;
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onDeath(EntityDeathEvent event) {
    EntityType type = event.getEntityType();
    Player player = event.getEntity().getKiller();
    if (player == null || !MobTypes.SUPPORTED.contains(type)) {
      return;
    }

    // One counter per type; for example, a zombie kill updates mobbanner:kills_zombie.
    NamespacedKey key = new NamespacedKey("mobbanner",
        "kills_" + type.name().toLowerCase(Locale.ROOT));
    PersistentDataContainer data = player.getPersistentDataContainer();
    long previous = data.getOrDefault(key, PersistentDataType.LONG, 0L);
    // The count stops at Long.MAX_VALUE instead of wrapping. The count != previous test then keeps
    // a saturated counter from rewarding again on every later kill.
    long count = previous == Long.MAX_VALUE ? previous : previous + 1;
    data.set(key, PersistentDataType.LONG, count);
    if (count != previous && MobTypes.rewards(count)) {
      items.give(player, type);
      player.sendMessage("You earned a mob banner for killing " + count
          + " mobs of type " + MobTypes.name(type) + "!");
    }
  }
}
