package com.example.villagefightsback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-wide state for the chunk-portal mechanic: the activation latch, the
 * set of packed overworld chunk keys that have a portal ring, the limbo
 * chunks whose landing ring is built, and each portal's next emergence time.
 *
 * <p>Stored in the overworld {@link net.minecraft.world.level.storage.DimensionDataStorage}.
 * The latch and both key sets are saved; the emergence schedule is not.
 */
public class ChunkPortalData extends SavedData {
    private static final String NAME = "thevillagefightsback_chunk_portals";

    /** Latches true the first time a loaded stage-3 brain node exists. */
    private boolean activated = false;
    /** Overworld chunk keys (packed ChunkPos) with a portal ring. */
    private final Set<Long> portals = new HashSet<>();
    /** Limbo chunk keys whose return-landing ring has been built. */
    private final Set<Long> limboRings = new HashSet<>();
    /** Packed portal key -> next emergence game time (per-portal jitter lives here). */
    private final Map<Long, Long> nextSpawn = new HashMap<>();

    public static ChunkPortalData get(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        return overworld.m_8895_().m_164861_(
                ChunkPortalData::load, ChunkPortalData::new, NAME);
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean v) {
        if (this.activated != v) {
            this.activated = v;
            m_77762_();
        }
    }

    public Set<Long> portals() {
        return portals;
    }

    public boolean isPortal(long chunkKey) {
        return portals.contains(chunkKey);
    }

    public void addPortal(long chunkKey) {
        if (portals.add(chunkKey)) {
            m_77762_();
        }
    }

    public boolean isLimboRing(long chunkKey) {
        return limboRings.contains(chunkKey);
    }

    public void addLimboRing(long chunkKey) {
        if (limboRings.add(chunkKey)) {
            m_77762_();
        }
    }

    /** live map, mutated in place; not saved. */
    public Map<Long, Long> nextSpawn() {
        return nextSpawn;
    }

    public static ChunkPortalData load(CompoundTag tag) {
        ChunkPortalData d = new ChunkPortalData();
        d.activated = tag.m_128471_("activated");
        for (long k : tag.m_128467_("portals")) d.portals.add(k);
        for (long k : tag.m_128467_("limboRings")) d.limboRings.add(k);
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("activated", activated);
        tag.m_128388_("portals", portals.stream().mapToLong(Long::longValue).toArray());
        tag.m_128388_("limboRings", limboRings.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }
}
