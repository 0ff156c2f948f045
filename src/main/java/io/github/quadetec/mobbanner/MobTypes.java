package io.github.quadetec.mobbanner;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent;

/**
 * The mob types that can become wards, their names, and which kills and spawns count.
 */
final class MobTypes {
  // The types BannerItems colours, SpawnBoost's flyers, and SKELETON for the default white banner.
  static final Set<EntityType> SUPPORTED = Set.of(
      EntityType.CREEPER, EntityType.ZOMBIE, EntityType.ZOMBIE_VILLAGER, EntityType.BOGGED,
      EntityType.SLIME, EntityType.WITHER_SKELETON, EntityType.SPIDER, EntityType.WITHER,
      EntityType.ENDERMAN, EntityType.ENDER_DRAGON, EntityType.WITCH, EntityType.HUSK,
      EntityType.CREAKING, EntityType.HOGLIN, EntityType.DROWNED, EntityType.CAVE_SPIDER,
      EntityType.WARDEN, EntityType.STRAY, EntityType.PHANTOM, EntityType.BREEZE,
      EntityType.BLAZE, EntityType.MAGMA_CUBE, EntityType.ZOGLIN, EntityType.PIGLIN_BRUTE,
      EntityType.BAT, EntityType.PILLAGER, EntityType.VINDICATOR, EntityType.RAVAGER,
      EntityType.EVOKER, EntityType.GUARDIAN, EntityType.ELDER_GUARDIAN, EntityType.ENDERMITE,
      EntityType.SHULKER, EntityType.PARCHED, EntityType.GHAST, EntityType.VEX,
      EntityType.SKELETON
  );

  private MobTypes() {
  }

  // ZOMBIE_VILLAGER gives "Zombie Villager".
  static String name(EntityType type) {
    return Arrays.stream(type.name().split("_"))
        .map(word -> word.charAt(0) + word.substring(1).toLowerCase(Locale.ROOT))
        .collect(Collectors.joining(" "));
  }

  static boolean rewards(long count) {
    return count % 100 == 0;
  }

  // Wards act on natural spawns alone, as the item's lore says.
  static boolean blocks(CreatureSpawnEvent.SpawnReason reason) {
    return reason == CreatureSpawnEvent.SpawnReason.NATURAL;
  }
}
