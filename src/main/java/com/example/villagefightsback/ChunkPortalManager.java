package com.example.villagefightsback;

import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Chunk-boundary portals at a fixed 1% of all overworld chunks, rolled by a
 * seed hash (no iteration over an enormous chunk set). Once a loaded stage-3
 * brain node exists, qualifying chunks get a ring of portal blocks built
 * lazily as they are loaded; from then on, limbo mobs emerge from the portal
 * chunks at intervals.
 *
 * <p>Excluded from the roll: chunks within chunk distance 2 of an overworld
 * BrainNodeData block, and drift chunks.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ChunkPortalManager {
    private ChunkPortalManager() {
    }

    // fraction of overworld chunks that roll a portal
    private static final double CHANCE = 0.01;
    /**
     * Changing this salt changes which chunks roll a portal in existing worlds. Portals already
     * recorded in ChunkPortalData are kept.
     */
    private static final long SALT = 0x9a7c0ffee5eed17L;

    private static final int WALL_HEIGHT = 8;
    /** chunks within this chunk distance of a brain node are excluded from the roll. */
    private static final int EXCLUDE_RADIUS = 2;
    /** per-portal emergence interval; the first emergence is jittered within one interval. */
    private static final long EMERGE_INTERVAL = 12_000;
    private static final int CHECK_BUDGET = 256;
    private static final int BUILD_BUDGET = 4;

    private static final ConcurrentLinkedQueue<Long> PENDING = new ConcurrentLinkedQueue<>();
    private static boolean swept = false;
    private static boolean lastEnabled = false;

    private static boolean isChunkPortal(long seed, int cx, int cz) {
        // Mixes the world seed, the salt and both chunk coordinates into one value, so a chunk
        // always gets the same roll in the same world and nothing has to be stored.
        long h = seed ^ SALT ^ (cx * -7046029254386353131L) ^ (cz * -4417276706812531889L);
        h ^= h >>> 30;
        h *= -4658895280553007687L;
        h ^= h >>> 27;
        h *= -7723592293110705685L;
        h ^= h >>> 31;
        // The top 53 bits scaled by 2^-53 give r in [0, 1), so CHANCE 0.01 makes about 1 chunk in
        // 100 a portal.
        double r = (h >>> 11) * (1.0 / (1L << 53));
        return r < CHANCE;
    }

    /** portal roll, drift exclusion and brain-node exclusion for one chunk. */
    private static boolean eligible(ServerLevel overworld, BrainNodeData brains, int cx, int cz) {
        long seed = overworld.m_7328_();
        if (!isChunkPortal(seed, cx, cz)) return false;
        if (LimboDrift.type(seed, cx, cz) != LimboDrift.Type.NONE) {
            return false;
        }
        return !excludedByBrain(brains, cx, cz);
    }

    /** true when an overworld BrainNodeData block sits within EXCLUDE_RADIUS chunks, which prevents a portal near it. */
    private static boolean excludedByBrain(BrainNodeData brains, int cx, int cz) {
        for (GlobalPos gp : brains.blocks()) {
            if (!gp.m_122640_().equals(Level.f_46428_)) continue;
            // The shift rounds toward negative infinity, so block x -1 falls in chunk -1, not
            // chunk 0.
            int bx = gp.m_122646_().m_123341_() >> 4;
            int bz = gp.m_122646_().m_123343_() >> 4;
            // Checks both axes separately, so radius 2 excludes a 5x5 block of chunks around each
            // node.
            if (Math.abs(bx - cx) <= EXCLUDE_RADIUS && Math.abs(bz - cz) <= EXCLUDE_RADIUS) return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!Config.chunkPortalsEnabled()) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        if (!Level.f_46428_.equals(sl.m_46472_())) return;
        // Only the chunk key is queued here. Checks and building happen later in manage, under its
        // budgets. The queue is concurrent, so adding from the event needs no lock.
        PENDING.add(event.getChunk().m_7697_().m_45588_());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Static state outlives a world, so it is reset here. Otherwise the next world started in
        // the same process would skip its sweep.
        PENDING.clear();
        swept = false;
        lastEnabled = false;
    }

    /** server pass: activation, ring building and emergences. */
    public static void manage(MinecraftServer server, BrainNodeData brains) {
        // toggling the config back on must re-sweep, the PENDING queue was cleared while it was off
        boolean enabled = Config.chunkPortalsEnabled();
        if (enabled && !lastEnabled) swept = false;
        lastEnabled = enabled;
        if (!enabled) {
            // Chunks that load while the feature is off are dropped here. The re-sweep above makes
            // up for them when it is turned back on.
            PENDING.clear();
            return;
        }
        ServerLevel overworld = server.m_129783_();
        ChunkPortalData data = ChunkPortalData.get(server);

        // activation latches once a loaded overworld brain node reaches stage 3
        if (!data.isActivated() && anyStageThreeInReach(overworld, brains)) {
            data.setActivated(true);
        }
        if (!data.isActivated()) {
            PENDING.clear();
            return;
        }

        // first activated pass after a (re)start sweeps every loaded chunk,
        // catching everything loaded before the activation latched
        if (!swept && !overworld.m_6907_().isEmpty()) {
            sweepLoadedChunks(overworld);
            swept = true;
        }

        drainPending(overworld, brains, data);
        emerge(overworld, data);
    }

    /** true when any loaded overworld brain node has an economy level of 3 or more. */
    private static boolean anyStageThreeInReach(ServerLevel overworld, BrainNodeData brains) {
        for (GlobalPos gp : brains.blocks()) {
            if (!gp.m_122640_().equals(Level.f_46428_)) continue;
            if (!overworld.m_46749_(gp.m_122646_())) continue;
            if (brains.econ(gp).getLevel() >= 3) return true;
        }
        return false;
    }

    private static void sweepLoadedChunks(ServerLevel overworld) {
        // One chunk past the view distance on each side. For example, view distance 10 gives 23x23
        // = 529 keys per player. Duplicates from nearby players are filtered out when drained.
        int vd = overworld.m_7654_().m_6846_().m_11312_() + 1;
        for (ServerPlayer p : overworld.m_6907_()) {
            ChunkPos c = p.m_146902_();
            for (int dx = -vd; dx <= vd; dx++) {
                for (int dz = -vd; dz <= vd; dz++) {
                    PENDING.add(ChunkPos.m_45589_(c.f_45578_ + dx, c.f_45579_ + dz));
                }
            }
        }
    }

    /** checks up to CHECK_BUDGET entries and builds up to BUILD_BUDGET rings per invocation. */
    private static void drainPending(ServerLevel overworld, BrainNodeData brains, ChunkPortalData data) {
        int checks = CHECK_BUDGET;
        int built = 0;
        Long key;
        // The budgets are tested before poll, so no entry is taken off the queue and then dropped.
        // Anything left over waits for the next pass, so 529 keys take at least three passes.
        while (checks-- > 0 && built < BUILD_BUDGET && (key = PENDING.poll()) != null) {
            int cx = ChunkPos.m_45592_(key);
            int cz = ChunkPos.m_45602_(key);
            // Keeps a reloaded portal chunk from being rebuilt or rescheduled.
            if (data.isPortal(key)) continue;
            // A chunk that has unloaded since it was queued is dropped. It is queued again on its
            // next load.
            if (!overworld.m_7232_(cx, cz)) continue;
            if (!eligible(overworld, brains, cx, cz)) continue;
            buildOverworldRing(overworld, cx, cz);
            data.addPortal(key);
            // Spreads first emergences so portals built on the same pass do not all fire on the
            // same tick.
            data.nextSpawn().put(key, overworld.m_46467_()
                    + (long) (overworld.f_46441_.m_188500_() * EMERGE_INTERVAL));
            built++;
        }
    }

    /**
     * Builds the ring of portal blocks on the perimeter of a chunk. Placed per
     * column at the surface (MOTION_BLOCKING_NO_LEAVES), so the ring sits on
     * the ground instead of hovering at the world top.
     */
    private static void buildOverworldRing(ServerLevel level, int cx, int cz) {
        // Chunk -3 covers blocks -48 to -33.
        int minX = cx << 4;
        int maxX = minX + 15;
        int minZ = cz << 4;
        int maxZ = minZ + 15;
        for (int x = minX; x <= maxX; x++) {
            // Corner columns are visited by both loops.
            placeColumnOnSurface(level, x, minZ, Direction.Axis.X);
            placeColumnOnSurface(level, x, maxZ, Direction.Axis.X);
        }
        for (int z = minZ; z <= maxZ; z++) {
            placeColumnOnSurface(level, minX, z, Direction.Axis.Z);
            placeColumnOnSurface(level, maxX, z, Direction.Axis.Z);
        }
    }

    /** a column of chunk portal panes above the terrain surface, placed only into replaceable blocks. */
    private static void placeColumnOnSurface(ServerLevel level, int x, int z, Direction.Axis axis) {
        BlockState pane = ModBlocks.CHUNK_PORTAL.get().m_49966_()
                .m_61124_(LimboPortalBlock.AXIS, axis);
        int baseY = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos(x, 0, z)).m_123342_();
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dy = 0; dy < WALL_HEIGHT; dy++) {
            m.m_122178_(x, baseY + dy, z);
            // Only replaceable blocks are overwritten, so existing terrain and builds stay and the
            // ring can have gaps.
            if (level.m_8055_(m).m_247087_()) {
                level.m_7731_(m, pane, 2);
            }
        }
    }

    /** spawns an emergence at every loaded portal whose next emergence time has passed. */
    private static void emerge(ServerLevel overworld, ChunkPortalData data) {
        long now = overworld.m_46467_();
        for (long key : data.portals()) {
            int cx = ChunkPos.m_45592_(key);
            int cz = ChunkPos.m_45602_(key);
            // An unloaded portal keeps its time and fires on the first pass after it is loaded
            // again.
            if (!overworld.m_7232_(cx, cz)) continue;
            Long next = data.nextSpawn().get(key);
            if (next == null) {
                // no schedule yet (e.g. after a restart): pick a jittered time
                data.nextSpawn().put(key, now
                        + (long) (overworld.f_46441_.m_188500_() * EMERGE_INTERVAL));
                continue;
            }
            if (now < next) continue;
            // The next time is set from now, not from the old time, so any number of missed
            // intervals gives a single emergence.
            data.nextSpawn().put(key, now + EMERGE_INTERVAL);
            spawnEmergence(overworld, cx, cz);
        }
    }

    private static void spawnEmergence(ServerLevel level, int cx, int cz) {
        int minX = cx << 4;
        int maxX = minX + 15;
        int minZ = cz << 4;
        int maxZ = minZ + 15;
        RandomSource rng = level.f_46441_;
        int x;
        int z;
        // pick a random spot two blocks outside one of the four ring sides
        switch (rng.m_188503_(4)) {
            // The spot two blocks past the edge, such as minZ - 2, lies in the neighbouring chunk.
            case 0 -> { x = minX + rng.m_188503_(16); z = minZ - 2; }
            case 1 -> { x = minX + rng.m_188503_(16); z = maxZ + 2; }
            case 2 -> { x = minX - 2; z = minZ + rng.m_188503_(16); }
            default -> { x = maxX + 2; z = minZ + rng.m_188503_(16); }
        }
        int y = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos(x, 0, z)).m_123342_();
        Mob mob = randomRosterMob(level, rng);
        // When no mob is created, nothing is spawned and no particles are shown.
        if (mob == null) return;
        mob.m_7678_(x + 0.5, y, z + 0.5, rng.m_188501_() * 360f, 0);
        mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.EVENT, null, null);
        mob.m_20091_(); // portal cooldown for the fresh mob
        level.m_7967_(mob);
        level.m_8767_(ParticleTypes.f_123760_, x + 0.5, y + 1.0, z + 0.5,
                24, 0.4, 0.6, 0.4, 0.25);
    }

    private static Mob randomRosterMob(ServerLevel level, RandomSource rng) {
        // Six outcomes with equal odds; default covers 5.
        return switch (rng.m_188503_(6)) {
            case 0 -> ModEntities.LIMBO_PILLAGER.get().m_20615_(level);
            case 1 -> ModEntities.LIMBO_VINDICATOR.get().m_20615_(level);
            case 2 -> ModEntities.LIMBO_EVOKER.get().m_20615_(level);
            case 3 -> ModEntities.LIMBO_WITCH.get().m_20615_(level);
            case 4 -> ModEntities.LIMBO_RAVAGER.get().m_20615_(level);
            default -> ModEntities.LIMBO_PHANTOM.get().m_20615_(level);
        };
    }

    /**
     * Both directions, at the centre of the player's block column: overworld
     * into limbo onto the landing, building the landing ring at the portal
     * block's height on first use; limbo back to the overworld surface at the same x/z.
     */
    public static void crossPlayer(Player player, ServerLevel from, BlockPos portalPos) {
        if (!(player instanceof ServerPlayer sp)) return;
        MinecraftServer server = from.m_7654_();
        if (server == null) return;
        // Both landings use the centre of the player's block column, so the x/z position is kept
        // across the crossing.
        double x = Math.floor(player.m_20185_()) + 0.5;
        double z = Math.floor(player.m_20189_()) + 0.5;
        if (Level.f_46428_.equals(from.m_46472_())) {
            ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
            if (limbo == null) return;
            int cx = (int) Math.floor(x) >> 4;
            int cz = (int) Math.floor(z) >> 4;
            // The portal block's height sets the level of the limbo landing.
            int y = portalPos.m_123342_();
            // The landing is built before the heightmap is read, so the read on first use sees the
            // new floor and ring.
            ensureLimboLanding(limbo, cx, cz, y);
            y = limbo.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.m_274561_(x, 0, z)).m_123342_();
            sp.m_8999_(limbo, x, y, z, sp.m_146908_(), sp.m_146909_());
        } else if (LimboDimension.LIMBO.equals(from.m_46472_())) {
            // No ring is built on the way back. The player lands on the overworld surface.
            ServerLevel overworld = server.m_129783_();
            int y = overworld.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BlockPos.m_274561_(x, 0, z)).m_123342_();
            sp.m_8999_(overworld, x, y, z, sp.m_146908_(), sp.m_146909_());
        }
    }

    /**
     * Builds, once per limbo chunk, a fake-bedrock floor just below {@code y}
     * and a ring of portal panes around the chunk edge starting at {@code y}.
     */
    private static void ensureLimboLanding(ServerLevel limbo, int cx, int cz, int y) {
        long key = ChunkPos.m_45589_(cx, cz);
        ChunkPortalData data = ChunkPortalData.get(limbo.m_7654_());
        // Only the first crossing sets a chunk's landing height. Later crossings at other heights
        // reuse it.
        if (data.isLimboRing(key)) return;
        int minX = cx << 4;
        int maxX = minX + 15;
        int minZ = cz << 4;
        int maxZ = minZ + 15;
        BlockState floor = ModBlocks.FAKE_BEDROCK.get().m_49966_();
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int bx = minX; bx <= maxX; bx++) {
            for (int bz = minZ; bz <= maxZ; bz++) {
                // The floor overwrites whatever is there, unlike the overworld ring.
                limbo.m_7731_(m.m_122178_(bx, y - 1, bz), floor, 2);
            }
        }
        for (int bx = minX; bx <= maxX; bx++) {
            placeLimboColumn(limbo, bx, minZ, y, Direction.Axis.X);
            placeLimboColumn(limbo, bx, maxZ, y, Direction.Axis.X);
        }
        for (int bz = minZ; bz <= maxZ; bz++) {
            placeLimboColumn(limbo, minX, bz, y, Direction.Axis.Z);
            placeLimboColumn(limbo, maxX, bz, y, Direction.Axis.Z);
        }
        data.addLimboRing(key);
    }

    private static void placeLimboColumn(ServerLevel limbo, int x, int z, int baseY, Direction.Axis axis) {
        BlockState pane = ModBlocks.CHUNK_PORTAL.get().m_49966_()
                .m_61124_(LimboPortalBlock.AXIS, axis);
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dy = 0; dy < WALL_HEIGHT; dy++) {
            // Panes are placed without checking what is there, unlike placeColumnOnSurface.
            limbo.m_7731_(m.m_122178_(x, baseY + dy, z), pane, 2);
        }
    }
}
