/*
 * Builds ward banner items for a supported mob type and tags each one with that type's enum name
 * under a single persistent-data key. The type can then be read back later from an item in hand or
 * from a placed banner's block state. create picks the base color, the emblem and a contrasting
 * mark color, then writes the tag. give delivers a created item to a player. read and write are
 * the only methods that touch the key, so item tags and block tags share one format.
 */
package io.github.quadetec.mobbanner;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Banner;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

final class BannerItems {
  /**
   * Key under which the mob type name is stored, on both item meta and banner block states.
   */
  private final NamespacedKey mobKey;

  BannerItems(NamespacedKey mobKey) {
    this.mobKey = mobKey;
  }

  void give(Player player, EntityType type) {
    // addItem returns the stacks that did not fit, and each is dropped at the player's feet so a
    // full inventory does not lose the banner.
    player.getInventory().addItem(create(type)).values()
        .forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
  }

  ItemStack create(EntityType type) {
    if (!MobTypes.SUPPORTED.contains(type)) {
      throw new IllegalArgumentException("Unsupported mob: " + type);
    }

    DyeColor base = color(type);
    // The banner material comes from the dye name; for example, LIME gives LIME_BANNER.
    ItemStack item = new ItemStack(Material.valueOf(base.name() + "_BANNER"));
    BannerMeta meta = (BannerMeta) item.getItemMeta();
    // Emblem and border are white on the four dark bases and black on every other base, so they
    // stay visible against the cloth.
    DyeColor mark = base == DyeColor.BLACK || base == DyeColor.BLUE
        || base == DyeColor.BROWN || base == DyeColor.PURPLE
        ? DyeColor.WHITE
        : DyeColor.BLACK;
    PatternType symbol = switch (type) {
      case CREEPER, ZOMBIE, ZOMBIE_VILLAGER, HUSK, DROWNED -> PatternType.CREEPER;
      default -> PatternType.SKULL;
    };

    meta.setPatterns(List.of(
        new Pattern(mark, symbol),
        new Pattern(mark, PatternType.BORDER)
    ));
    meta.displayName(Component.text(MobTypes.name(type) + " Ward Banner"));
    meta.lore(List.of(
        Component.text("Suppresses natural " + MobTypes.name(type) + " spawns"),
        Component.text("in the chunk where this banner is placed."),
        Component.text("On a 5/3/1 valuable-block pyramid: attracts instead.")
    ));
    meta.setEnchantmentGlintOverride(true);
    write(meta.getPersistentDataContainer(), type);
    item.setItemMeta(meta);
    return item;
  }

  EntityType read(ItemStack item) {
    // Null slots and non-banner items yield null, so callers can pass any stack.
    if (item == null || !(item.getItemMeta() instanceof BannerMeta meta)) {
      return null;
    }
    return read(meta.getPersistentDataContainer());
  }

  EntityType read(Banner banner) {
    return read(banner.getPersistentDataContainer());
  }

  private EntityType read(PersistentDataContainer container) {
    String value = container.get(mobKey, PersistentDataType.STRING);
    if (value == null) {
      return null;
    }
    // A stored name that is not in SUPPORTED reads as null rather than failing.
    return MobTypes.SUPPORTED.stream()
        .filter(type -> type.name().equals(value))
        .findFirst()
        .orElse(null);
  }

  void write(PersistentDataContainer container, EntityType type) {
    // Stored as the plain enum name, for example "CREEPER".
    container.set(mobKey, PersistentDataType.STRING, type.name());
  }

  private DyeColor color(EntityType type) {
    return switch (type) {
      case CREEPER, ZOMBIE, ZOMBIE_VILLAGER, BOGGED, SLIME -> DyeColor.LIME;
      case WITHER_SKELETON, SPIDER, WITHER -> DyeColor.BLACK;
      case ENDERMAN, ENDER_DRAGON, WITCH -> DyeColor.PURPLE;
      case HUSK, CREAKING, HOGLIN -> DyeColor.BROWN;
      case DROWNED, CAVE_SPIDER, WARDEN -> DyeColor.CYAN;
      case STRAY, PHANTOM, BREEZE -> DyeColor.LIGHT_BLUE;
      case BLAZE, MAGMA_CUBE -> DyeColor.ORANGE;
      case ZOGLIN, PIGLIN_BRUTE -> DyeColor.PINK;
      case BAT -> DyeColor.BROWN;
      case PILLAGER, VINDICATOR, RAVAGER, EVOKER -> DyeColor.GRAY;
      case GUARDIAN, ELDER_GUARDIAN -> DyeColor.CYAN;
      case ENDERMITE, SHULKER -> DyeColor.MAGENTA;
      case PARCHED -> DyeColor.YELLOW;
      // Types with no case here fall back to a white banner.
      default -> DyeColor.WHITE;
    };
  }
}
