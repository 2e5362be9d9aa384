package com.example.villagefightsback;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The overworld↔Limbo drift.
 *
 * Each loaded Limbo chunk whose drift type (derived from the world seed) is not
 * NONE is paired with a twin chunk in another dimension. Its 24 vertical
 * sections are copied from the twin in budgeted slices across server ticks, so
 * a mass chunk load never freezes the server. Editing a block on either side
 * mirrors the edit to the linked chunk.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboDriftEvents {

    private LimboDriftEvents() {
    }

    /** A drifting Limbo chunk, its destination twin, and the transport type. */
    private record Link(LimboDrift.Type type, ResourceKey<Level> twinDim, ChunkPos twinChunk) {
    }

    /** Limbo chunk key → link. Populated as drifting chunks load. */
    private static final Map<Long, Link> LINKS = new ConcurrentHashMap<>();

    /** "(twinDim)|(twinChunkKey)" → limbo chunk keys feeding that twin (Limbo→overworld mirroring). */
    private static final Map<String, Set<Long>> REVERSE = new ConcurrentHashMap<>();

    /** Pending copy work: [limboChunkKey, nextSectionY]. FIFO so every chunk completes promptly. */
    private static final ArrayDeque<long[]> QUEUE = new ArrayDeque<>();
    /**
     * Holds exactly the keys that have a job in QUEUE; every path that drops or finishes a job
     * must remove its key here.
     */
    private static final Set<Long> QUEUED = ConcurrentHashMap.newKeySet();

    /** Sections copied per server tick. Keeps per-tick cost bounded under a mass chunk load. */
    private static final int BUDGET = 4;
    /** Total sections per chunk column that the copy walks. */
    private static final int SECTIONS = 24;

    private static String twinKey(ResourceKey<Level> dim, ChunkPos cp) {
        return dim.m_135782_() + "|" + cp.m_45588_();
    }

    // Pairing

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel limbo) || !LimboDimension.LIMBO.equals(limbo.m_46472_())) {
            return;
        }
        ChunkPos cp = event.getChunk().m_7697_();
        LimboDrift.Type t = LimboDrift.type(limbo.m_7328_(), cp.f_45578_, cp.f_45579_);
        if (t == LimboDrift.Type.NONE) {
            return;
        }

        ChunkPos twin = LimboDrift.twinChunk(t, cp.f_45578_, cp.f_45579_);
        ResourceKey<Level> twinDim = LimboDrift.twinDimension(t);
        long key = cp.m_45588_();
        LINKS.put(key, new Link(t, twinDim, twin));
        // Several Limbo chunks may share one twin, so the reverse entry is a set.
        REVERSE.computeIfAbsent(twinKey(twinDim, twin), k -> ConcurrentHashMap.newKeySet()).add(key);

        enqueue(key);
    }

    @SubscribeEvent
    public static void onChunkUnload(ChunkEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel limbo) || !LimboDimension.LIMBO.equals(limbo.m_46472_())) {
            return;
        }
        long key = event.getChunk().m_7697_().m_45588_();
        Link link = LINKS.remove(key);
        if (link != null) {
            String tk = twinKey(link.twinDim, link.twinChunk);
            Set<Long> set = REVERSE.get(tk);
            if (set != null) {
                set.remove(key);
                // Empty sets are removed so REVERSE only holds twins that still have a loaded
                // Limbo chunk.
                if (set.isEmpty()) {
                    REVERSE.remove(tk);
                }
            }
        }
        // Clearing QUEUED as well as the job means a reload passes the check in enqueue and
        // restarts from section 0 rather than resuming.
        if (QUEUED.remove(key)) QUEUE.removeIf(job -> job[0] == key);
    }

    private static void enqueue(long key) {
        // QUEUED mirrors the keys in QUEUE, so each chunk has at most one pending job.
        if (QUEUED.add(key)) {
            QUEUE.add(new long[] {key, 0});
        }
    }

    // Budgeted copy

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
        if (limbo == null || QUEUE.isEmpty()) {
            return;
        }
        long profileStart = ModProfiler.now();

        int budget = BUDGET;
        // The cap allows at most one pass over the queue plus the budget and a margin, so dropped
        // jobs, which cost no budget, cannot keep the loop spinning; with 10 jobs queued it polls
        // at most 22 times.
        int guard = QUEUE.size() + BUDGET + 8; // bound work this tick even if many chunks skip
        while (budget > 0 && !QUEUE.isEmpty() && guard-- > 0) {
            long[] job = QUEUE.poll();
            long key = job[0];
            Link link = LINKS.get(key);
            ChunkPos lcp = new ChunkPos(key);
            if (link == null || !limbo.m_7232_(lcp.f_45578_, lcp.f_45579_)) {
                QUEUED.remove(key); // unloaded or invalid mid-flight — drop, events re-queue on reload
                continue;
            }
            ServerLevel twin = server.m_129880_(link.twinDim);
            // The job is dropped and is queued again only when the chunk reloads.
            if (twin == null) {
                QUEUED.remove(key);
                continue;
            }
            LevelChunk lc = limbo.m_6325_(lcp.f_45578_, lcp.f_45579_);
            LevelChunk tc = twin.m_6325_(link.twinChunk.f_45578_, link.twinChunk.f_45579_);

            // Section 0 runs once per queued job, so entities are moved once per copy.
            if (job[1] == 0) {
                // Before the first section is copied, move non-player entities off this chunk.
                displaceEntities(limbo, lcp);
            }

            // Copy this section, then advance.
            LimboDrift.copySection(limbo, lc, tc, link.type, (int) job[1]);
            budget--;
            // Re-adding at the tail interleaves chunks. A lone chunk advances 4 sections per tick
            // and finishes its 24 in 6 ticks; with several chunks queued the budget is spread
            // across them.
            int next = (int) job[1] + 1;
            if (next < SECTIONS) {
                QUEUE.add(new long[] {key, next});
            } else {
                // Done — copy block entities across, resend the chunk, and stop tracking.
                LimboDrift.copyBlockEntities(limbo, lc, tc);
                LimboDrift.resend(limbo, lc);
                // Removing the key lets a later load queue the chunk again.
                QUEUED.remove(key);
            }
        }
        ModProfiler.add("limbo.drift", profileStart);
    }

    // Edit mirroring

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // A break is mirrored as a fixed replacement state, not the block that was removed.
        mirror(event.getLevel(), event.getPos(), Blocks.f_50016_.m_49966_());
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        mirror(event.getLevel(), event.getPos(), event.getPlacedBlock());
    }

    /**
     * Mirror a block edit to the counterpart chunk. An edit inside a linked
     * Limbo chunk writes to its single twin; an edit in any other dimension
     * writes to every linked Limbo chunk that draws from it.
     */
    private static void mirror(LevelAccessor la, BlockPos pos, BlockState state) {
        if (!(la instanceof ServerLevel level)) {
            return;
        }
        MinecraftServer server = level.m_7654_();
        if (server == null) {
            return;
        }
        ChunkPos cp = new ChunkPos(pos);

        // An edit in Limbo goes only to its own twin; edits elsewhere are looked up by dimension
        // and chunk in REVERSE.
        if (LimboDimension.LIMBO.equals(level.m_46472_())) {
            Link link = LINKS.get(cp.m_45588_());
            if (link == null) {
                return;
            }
            ServerLevel twin = server.m_129880_(link.twinDim);
            if (twin == null) {
                return;
            }
            BlockPos tp = LimboDrift.toTwinBlock(link.twinChunk, pos);
            if (!twin.m_151570_(tp)) { // skip positions outside the build height
                twin.m_7731_(tp, state, 3);
            }
            return;
        }

        // The key must be built the same way as in onChunkLoad or the lookup misses.
        Set<Long> limboKeys = REVERSE.get(twinKey(level.m_46472_(), cp));
        if (limboKeys == null || limboKeys.isEmpty()) {
            return;
        }
        ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
        if (limbo == null) {
            return;
        }
        // One edit is written once into every Limbo chunk that draws from this chunk.
        for (Long key : limboKeys) {
            BlockPos lp = LimboDrift.toLimboBlock(new ChunkPos(key), pos);
            if (!limbo.m_151570_(lp)) {
                limbo.m_7731_(lp, state, 3);
            }
        }
    }

    /**
     * Moves every non-player entity in the chunk one chunk outward, toward a
     * neighbouring chunk, making sure there is a floor under each new
     * position. Run once, on a chunk's first section.
     */
    private static void displaceEntities(ServerLevel limbo, ChunkPos cp) {
        // The +1 makes the box reach the far edge of the last block column.
        AABB box = new AABB(cp.m_45604_(), limbo.m_141937_(), cp.m_45605_(),
                cp.m_45608_() + 1, limbo.m_151558_(), cp.m_45609_() + 1);
        List<Entity> units = limbo.m_6443_(Entity.class, box, entity -> !(entity instanceof Player));
        if (units.isEmpty()) {
            return;
        }
        // All entities move along the same direction, so their arrangement is kept.
        long seed = limbo.m_7328_();
        // Straight neighbours are tried before diagonal ones; if all eight drift, the default east
        // step is kept.
        int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};
        int sx = 1;
        int sz = 0;
        for (int[] d : dirs) {
            // Pick the first neighbour that is not itself drifting; fall back to east.
            if (LimboDrift.type(seed, cp.f_45578_ + d[0], cp.f_45579_ + d[1]) == LimboDrift.Type.NONE) {
                sx = d[0];
                sz = d[1];
                break;
            }
        }
        for (Entity e : units) {
            // 16 blocks is one chunk width; Y is unchanged.
            double nx = e.m_20185_() + sx * 16;
            double nz = e.m_20189_() + sz * 16;
            // The floor is placed before the teleport so the entity has support when it arrives.
            LimboDimension.ensureFloorUnder(limbo, BlockPos.m_274561_(nx, e.m_20186_(), nz));
            e.m_6021_(nx, e.m_20186_(), nz); // the entity is teleported, not removed
        }
    }
}
