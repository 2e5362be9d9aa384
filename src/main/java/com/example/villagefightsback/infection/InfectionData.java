package com.example.villagefightsback.infection;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent state of the infection: path heads, the growth frontier, the pool of rich tiles, seeded
 * nodes, the active and waiting infested paths, the converted count, boost pools and timed sanctions.
 * Plain data - no growth logic lives here.
 */
public class InfectionData extends SavedData {
    private static final String NAME = "thevillagefightsback_infection";

    /** Caps: a full store silently ignores further additions. */
    public static final int PATH_HEAD_CAP = 100;
    public static final int FRONTIER_CAP  = 60_000;
    public static final int RICH_CAP      = 20_000;
    /** A boost applies within this many blocks (3-D). */
    public static final double BOOST_RADIUS = 6.0;
    /** Up to 19 boosts stack, each adding +1 to the multiplier (so at most x20). */
    public static final int MAX_BOOST_STACKS = 19;

    private final ArrayDeque<Long> pathHeads = new ArrayDeque<>();
    private final Set<Long> pathHeadSet = new HashSet<>();
    private final ArrayDeque<Long> frontier = new ArrayDeque<>();
    private final Set<Long> frontierSet = new HashSet<>();
    /** Insertion-ordered rich tiles. */
    private final LinkedHashSet<Long> rich = new LinkedHashSet<>();
    /** Active boost pools: {@code {centre, expiry gameTime}}. */
    private final ArrayDeque<long[]> boosts = new ArrayDeque<>();
    /** Brain nodes that have already been seeded. */
    private final Set<Long> seeded = new HashSet<>();

    /** The active front of infested paths (FIFO, capped), plus a capped waiting list behind it. */
    public static final int INFESTED_CAP = 64, WAITING_CAP = 4096;
    private final ArrayDeque<Long> infested = new ArrayDeque<>();
    private final Set<Long> infestedSet     = new HashSet<>();
    private final ArrayDeque<Long> waiting  = new ArrayDeque<>();
    private final Set<Long> waitingSet      = new HashSet<>();
    /** Number of converted tiles. */
    private int converted = 0;
    /** Timed sanctions: {@code pos} → expiry gameTime (not saved). */
    private final Map<Long, Long> sanctioned = new HashMap<>();

    public static InfectionData get(ServerLevel level) {
        return level.m_8895_().m_164861_(InfectionData::load, InfectionData::new, NAME);
    }

    /** Has this Brain node already been seeded? */
    public boolean hasSeeded(long brainNode) { return seeded.contains(brainNode); }

    public void markSeeded(long brainNode) {
        if (seeded.add(brainNode)) m_77762_();
    }

    // ---- path heads (oldest dropped past the cap) ----
    public void addPathHead(long pos) {
        if (pathHeadSet.add(pos)) {
            pathHeads.addLast(pos);
            while (pathHeads.size() > PATH_HEAD_CAP) { Long old = pathHeads.pollFirst(); if (old != null) pathHeadSet.remove(old); }
        }
        addFrontier(pos);                                      // also a growth seed
        m_77762_();
    }
    public Iterable<Long> pathHeadsSnapshot() { return new ArrayDeque<>(pathHeads); }
    public boolean isPathHead(long pos) { return pathHeadSet.contains(pos); }
    public void dropPathHead(long pos) { if (pathHeadSet.remove(pos)) { pathHeads.remove(pos); m_77762_(); } }
    // ---- infested paths: the active front, and a waiting list once the front is full ----
    public void addInfestedPath(long pos) {
        // Queue each path only once, whether active or waiting.
        if (!infestedSet.contains(pos) && !waitingSet.contains(pos)) {
            if (infested.size() < INFESTED_CAP) { infested.addLast(pos); infestedSet.add(pos); }
            else {
                waiting.addLast(pos); waitingSet.add(pos);
                while (waiting.size() > WAITING_CAP) { Long old = waiting.pollFirst(); if (old != null) waitingSet.remove(old); }
            }
            m_77762_();
        }
        addFrontier(pos);
    }
    public Iterable<Long> infestedSnapshot() { return new ArrayDeque<>(infested); }

    /** The active infested paths, as a fresh array. */
    public long[] activeInfested() {
        long[] out = new long[infested.size()];
        int i = 0;
        for (long l : infested) out[i++] = l;
        return out;
    }

    public int waitingInfestedCount() { return waiting.size(); }

    /** Take a path out of the active front and bring the next waiting one forward (returned,
     *  {@code null} if none was waiting or {@code pos} wasn't active). */
    public Long retireInfestedPath(long pos) {
        if (!infestedSet.remove(pos)) return null;             // already out of the active front
        infested.remove(pos);
        Long next = waiting.pollFirst();
        if (next != null) {
            waitingSet.remove(next);
            infested.addLast(next); infestedSet.add(next);
            addFrontier(next);
        }
        m_77762_();
        return next;
    }

    // ---- growth frontier ----
    public void addFrontier(long pos) {
        if (frontierSet.size() >= FRONTIER_CAP && !frontierSet.contains(pos)) return; // full: silently ignored
        if (frontierSet.add(pos)) { frontier.addLast(pos); m_77762_(); }
    }

    public int frontierSize() { return frontier.size(); }

    public void incConverted() { converted++; m_77762_(); }

    public void decConverted() { if (converted > 0) { converted--; m_77762_(); } }

    public int convertedCount() { return converted; }

    // ---- frontier queue ----
    /** Remove and return the oldest frontier entry (null if empty). */
    public Long pollFrontier() { return frontier.pollFirst(); }
    /** Re-queue a tile at the back. */
    public void reactivate(long pos) { frontier.addLast(pos); }
    /** Forget a tile's frontier membership. */
    public void retire(long pos) { frontierSet.remove(pos); }

    // ---- rich pool ----
    public void addRich(long pos) {
        if (rich.size() >= RICH_CAP && !rich.contains(pos)) return;
        if (rich.add(pos)) { m_77762_(); }
    }
    public void removeRich(long pos) { if (rich.remove(pos)) m_77762_(); }

    // ---- spatial query helpers (linear) ----
    /** Nearest rich block within range, or null. Caps the scan so it can't tank a tick. */
    public BlockPos nearestRich(BlockPos from, double range) {
        return nearestRich(from, range, null);
    }

    /** Nearest rich block within range that is NOT in {@code exclude}, or null. */
    public BlockPos nearestRich(BlockPos from, double range, Set<Long> exclude) {
        double r2 = range * range;
        int scanned = 0;
        BlockPos best = null; double bestD = Double.MAX_VALUE;
        for (long l : rich) {
            if (++scanned > 2048) break;
            if (exclude != null && exclude.contains(l)) continue;
            BlockPos p = BlockPos.m_122022_(l);
            double d = p.m_123331_(from);
            if (d <= r2 && d < bestD) { bestD = d; best = p; }
        }
        return best;
    }

    // ---- boost pools ----
    public void addBoost(long center, long expiry) { boosts.addLast(new long[]{center, expiry}); m_77762_(); }

    /** The multiplier at a tile: {@code 1 + N}, N = unexpired boosts within {@link #BOOST_RADIUS},
     *  capped at {@link #MAX_BOOST_STACKS}; {@code 1} outside any pool. */
    public double multiplierAt(BlockPos pos, long now) {
        int stacks = 0;
        for (long[] b : boosts) {
            if (b[1] <= now) continue;
            if (BlockPos.m_122022_(b[0]).m_123331_(pos) <= BOOST_RADIUS * BOOST_RADIUS) {
                stacks++;
            }
        }
        if (stacks > MAX_BOOST_STACKS) stacks = MAX_BOOST_STACKS;
        return 1.0 + stacks;
    }

    public void pruneBoosts(long now) {
        boolean changed = false;
        while (!boosts.isEmpty() && boosts.peekFirst()[1] <= now) { boosts.pollFirst(); changed = true; }
        if (changed) m_77762_();
    }

    // ---- sanctions ----
    /** A sanction lasts 100 ticks; sanctioning again renews it. */
    public void sanction(long pos, long now) { sanctioned.put(pos, now + 100L); }

    public boolean wasSanctioned(long pos, long now) {
        Long exp = sanctioned.get(pos);
        if (exp == null) return false;
        if (exp <= now) { sanctioned.remove(pos); return false; }
        return true;
    }

    public void cleanupSanctioned(long now) {
        sanctioned.values().removeIf(e -> e <= now);
    }

    // ---- persistence ----
    private static long[] toArray(Collection<Long> c) {
        long[] a = new long[c.size()]; int i = 0; for (long l : c) a[i++] = l; return a;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128388_("pathHeads", toArray(pathHeads));
        tag.m_128388_("frontier", toArray(frontier));
        tag.m_128388_("rich", toArray(rich));
        tag.m_128388_("seeded", toArray(seeded));
        // The active front + the waiting list.
        tag.m_128388_("infested", toArray(infested));
        tag.m_128388_("infestedWaiting", toArray(waiting));
        tag.m_128405_("convertedV3", converted);
        long[] bc = new long[boosts.size()], be = new long[boosts.size()];
        int i = 0; for (long[] b : boosts) { bc[i] = b[0]; be[i] = b[1]; i++; }
        tag.m_128388_("boostC", bc); tag.m_128388_("boostE", be);
        return tag;
    }

    public static InfectionData load(CompoundTag tag) {
        InfectionData d = new InfectionData();
        for (long l : tag.m_128467_("pathHeads")) { d.pathHeads.addLast(l); d.pathHeadSet.add(l); }
        for (long l : tag.m_128467_("frontier")) { d.frontier.addLast(l); d.frontierSet.add(l); }
        for (long l : tag.m_128467_("rich")) d.rich.add(l);
        for (long l : tag.m_128467_("seeded")) d.seeded.add(l);
        // The active front + the waiting list.
        for (long l : tag.m_128467_("infested"))        { d.infested.addLast(l); d.infestedSet.add(l); }
        for (long l : tag.m_128467_("infestedWaiting")) { d.waiting.addLast(l);  d.waitingSet.add(l); }
        d.converted = tag.m_128451_("convertedV3");
        long[] bc = tag.m_128467_("boostC"), be = tag.m_128467_("boostE");
        for (int i = 0; i < bc.length && i < be.length; i++) d.boosts.addLast(new long[]{bc[i], be[i]});
        return d;
    }
}
