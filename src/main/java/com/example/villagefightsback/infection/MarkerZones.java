package com.example.villagefightsback.infection;

import com.example.villagefightsback.ReputationData;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The no-build zones: every placed no-build sign is a {@link #RADIUS}-block bubble around the sign.
 *
 * <p>A sign is only honoured while it is in {@link #active}, which {@link #refreshActive} rebuilds:
 * a sign counts only while its placer is known and not strongly disliked. Queries go through a
 * chunk index of all signs and are filtered against {@link #active}.
 */
public class MarkerZones extends SavedData {
    private static final String NAME = "thevillagefightsback_no_build_signs";
    /** A sign protects a {@code RADIUS}-block sphere around the sign block. */
    public static final int RADIUS = 10;
    private static final int RADIUS_SQR = 100;

    /** Sign BlockPos long -> placer (null if unknown). */
    private final Long2ObjectMap<UUID> signs = new Long2ObjectOpenHashMap<>();
    /** The signs currently honoured. Written by {@link #add}, {@link #remove} and
     *  {@link #refreshActive}; empty after loading until the first refresh. */
    private final LongSet active = new LongOpenHashSet();
    /** Spatial index: ChunkPos long -> every sign whose bubble reaches into that chunk. */
    private final Long2ObjectMap<long[]> byChunk = new Long2ObjectOpenHashMap<>();

    public static MarkerZones get(ServerLevel level) {
        return level.m_8895_().m_164861_(MarkerZones::load, MarkerZones::new, NAME);
    }

    /** No active sign anywhere. */
    public boolean isEmpty() { return active.isEmpty(); }

    /** Is this integer tile inside any active bubble? */
    public boolean blocked(int x, int y, int z) {
        if (active.isEmpty()) return false;
        long[] run = byChunk.get(ChunkPos.m_45589_(x >> 4, z >> 4));
        if (run == null) return false;
        for (long key : run) {
            if (!active.contains(key)) continue;
            int sx = BlockPos.m_121983_(key), sy = BlockPos.m_122008_(key), sz = BlockPos.m_122015_(key);
            int dx = sx - x, dy = sy - y, dz = sz - z;
            if (dx * dx + dy * dy + dz * dz <= RADIUS_SQR) return true;
        }
        return false;
    }

    /** Does any active bubble reach into this (inclusive) box? */
    public boolean blocksBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        if (active.isEmpty()) return false;
        for (int cx = (minX - RADIUS) >> 4; cx <= (maxX + RADIUS) >> 4; cx++)
            for (int cz = (minZ - RADIUS) >> 4; cz <= (maxZ + RADIUS) >> 4; cz++) {
                long[] run = byChunk.get(ChunkPos.m_45589_(cx, cz));
                if (run == null) continue;
                for (long key : run) {
                    if (!active.contains(key)) continue;
                    int sx = BlockPos.m_121983_(key), sy = BlockPos.m_122008_(key), sz = BlockPos.m_122015_(key);
                    int dx = sx < minX ? minX - sx : sx > maxX ? sx - maxX : 0;
                    int dy = sy < minY ? minY - sy : sy > maxY ? sy - maxY : 0;
                    int dz = sz < minZ ? minZ - sz : sz > maxZ ? sz - maxZ : 0;
                    if (dx * dx + dy * dy + dz * dz <= RADIUS_SQR) return true;
                }
            }
        return false;
    }

    /** A sign went up. A second sign at the same position does nothing. */
    public void add(BlockPos pos, UUID placer) {
        long key = pos.m_121878_();
        if (signs.containsKey(key)) return;
        signs.put(key, placer);
        index(key);           // a new sign is honoured until the next refresh says otherwise
        active.add(key);
        m_77762_();
    }

    /** The sign left the world. */
    public void remove(BlockPos pos) {
        long key = pos.m_121878_();
        if (signs.remove(key) == null) return;
        active.remove(key);
        reindex();
        m_77762_();
    }

    public boolean has(BlockPos pos) { return signs.containsKey(pos.m_121878_()); }

    /**
     * Recompute which signs are honoured: a sign counts only while its placer is known and that
     * placer's reputation is above -100.
     */
    public void refreshActive(MinecraftServer server) {
        if (signs.isEmpty()) { if (!active.isEmpty()) active.clear(); return; }   // nothing to screen - skip the reputation read
        ReputationData rep = ReputationData.get(server);
        active.clear();
        for (Long2ObjectMap.Entry<UUID> e : signs.long2ObjectEntrySet()) {
            UUID placer = e.getValue();
            if (placer != null && rep.get(placer) > -100) active.add(e.getLongKey());
        }
        // The index covers every sign and is filtered against {@code active} at query time, so it
        // needs no rebuild here.
    }

    /** File a sign's bubble into every chunk it touches. */
    private void index(long key) {
        int x = BlockPos.m_121983_(key), z = BlockPos.m_122015_(key);
        for (int cx = (x - RADIUS) >> 4; cx <= (x + RADIUS) >> 4; cx++)
            for (int cz = (z - RADIUS) >> 4; cz <= (z + RADIUS) >> 4; cz++) {
                long ck = ChunkPos.m_45589_(cx, cz);
                long[] run = byChunk.get(ck);
                long[] grown = run == null ? new long[1] : Arrays.copyOf(run, run.length + 1);
                grown[grown.length - 1] = key;
                byChunk.put(ck, grown);
            }
    }

    /** Rebuild the whole chunk index from the remaining signs. */
    private void reindex() {
        byChunk.clear();
        for (long key : signs.keySet()) index(key);
    }

    public static MarkerZones load(CompoundTag tag) {
        MarkerZones z = new MarkerZones();
        ListTag list = tag.m_128437_("Signs", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            long key = t.m_128454_("Pos");
            z.signs.put(key, t.m_128403_("Placer") ? t.m_128342_("Placer") : null);
            z.index(key);     // not active until the first refreshActive
        }
        return z;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Long2ObjectMap.Entry<UUID> e : signs.long2ObjectEntrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128356_("Pos", e.getLongKey());
            if (e.getValue() != null) t.m_128362_("Placer", e.getValue());
            list.add(t);
        }
        tag.m_128365_("Signs", list);
        return tag;
    }
}
