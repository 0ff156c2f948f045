package io.github.quadetec.mobbanner;

import java.util.Collection;
import java.util.function.Consumer;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.block.Banner;
import org.bukkit.block.BlockState;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

/**
 * Spawn wards: every supported spawn is checked against the mob-type banners
 * in its chunk. A matching banner whose pyramid is not powered suppresses the
 * spawn; a matching powered one attracts, boosting same-type spawns in that
 * chunk.
 */
final class WardSpawns implements Listener {

    private final BannerItems items;
    private final Consumer<Runnable> schedule;
    private final SpawnBoost boost;

    WardSpawns(BannerItems items, Consumer<Runnable> schedule, SpawnBoost boost) {
        this.items = items;
        this.schedule = schedule;
        this.boost = boost;
    }

    enum Mode { NONE, SUPPRESS, ATTRACT }

    /** Ward/aura mode for one chunk and mob type: an unpowered banner of that
     *  type suppresses and wins over any powered one, which only attracts. */
    Mode mode(Chunk chunk, EntityType type) {
        boolean attracts = false;
        Collection<BlockState> states = chunk.getTileEntities(
                block -> block.getType().name().endsWith("_BANNER"), false);
        for (BlockState state : states) {
            if (state instanceof Banner banner && items.read(banner) == type) {
                // An unpowered match wins at once, so no later powered banner can turn the result
                // into ATTRACT.
                if (!WardPyramid.powered(banner)) return Mode.SUPPRESS;
                attracts = true;
            }
        }
        return attracts ? Mode.ATTRACT : Mode.NONE;
    }

    /** A suppressing ward cancels the spawn outright. */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onSpawn(CreatureSpawnEvent event) {
        if (!MobTypes.SUPPORTED.contains(event.getEntityType())
                || !MobTypes.blocks(event.getSpawnReason())) return;
        // Runs at HIGHEST so the ward's cancel comes after lower-priority handlers.
        if (mode(event.getLocation().getChunk(), event.getEntityType()) == Mode.SUPPRESS) event.setCancelled(true);
    }

    /** An attraction aura schedules a boost attempt for the spawned mob's
     *  type at the spawn location, re-checking the conditions when it runs. */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onAttract(CreatureSpawnEvent event) {
        // Spawns caused by the boost itself do not trigger further boosts.
        if (boost.isSpawning()) return;
        if (!MobTypes.SUPPORTED.contains(event.getEntityType())
                || !MobTypes.blocks(event.getSpawnReason())
                || mode(event.getLocation().getChunk(), event.getEntityType()) != Mode.ATTRACT) return;
        LivingEntity source = event.getEntity();
        // The task works on its own copy of the location rather than the event's Location object.
        Location location = event.getLocation().clone();
        schedule.accept(() -> {
            // The chunk-loaded test comes before mode() because location.getChunk() would load the
            // chunk. Block coordinates shift right by 4 to give chunk coordinates, so x 35 gives 2
            // and x -1 gives -1.
            if (event.isCancelled() || !source.isValid()
                    || !location.getWorld().isChunkLoaded(location.getBlockX() >> 4, location.getBlockZ() >> 4)
                    || mode(location.getChunk(), event.getEntityType()) != Mode.ATTRACT) return;
            boost.attempt(source, location);
        });
    }
}
