// Stand-in for Forge's net.minecraftforge.common.world.ForgeChunkManager.
package net.minecraftforge.common.world;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

// Forced-chunk tickets per level and mod, by owner (a block or an entity), as chunk positions (ChunkPos longs).
public class ForgeChunkManager {
    private static final Map<String, LoadingValidationCallback> CALLBACKS = new LinkedHashMap<>();
    private static final Map<ResourceKey<Level>, Map<String, TicketHelper>> TICKETS = new HashMap<>();

    public interface LoadingValidationCallback {
        void validateTickets(ServerLevel level, TicketHelper helper);
    }

    public static class TicketHelper {
        private final Map<BlockPos, Set<Long>> blockTickets = new LinkedHashMap<>();
        private final Map<UUID, Set<Long>> entityTickets = new LinkedHashMap<>();

        public Map<BlockPos, Set<Long>> getBlockTickets() { return blockTickets; }

        public Map<UUID, Set<Long>> getEntityTickets() { return entityTickets; }

        public void removeAllTickets(BlockPos owner) { blockTickets.remove(owner); }

        public void removeAllTickets(UUID owner) { entityTickets.remove(owner); }
    }

    public static void setForcedChunkLoadingCallback(String modId, LoadingValidationCallback callback) {
        CALLBACKS.put(modId, callback);
    }

    private static TicketHelper tickets(ServerLevel level, String modId) {
        return TICKETS.computeIfAbsent(level.m_46472_(), k -> new HashMap<>()).computeIfAbsent(modId, k -> new TicketHelper());
    }

    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        return force(tickets(level, modId).blockTickets, owner, new ChunkPos(chunkX, chunkZ).m_45588_(), add);
    }

    public static boolean forceChunk(ServerLevel level, String modId, UUID owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        return force(tickets(level, modId).entityTickets, owner, new ChunkPos(chunkX, chunkZ).m_45588_(), add);
    }

    private static <T> boolean force(Map<T, Set<Long>> owners, T owner, long chunk, boolean add) {
        if (add) return owners.computeIfAbsent(owner, k -> new LinkedHashSet<>()).add(chunk);
        Set<Long> chunks = owners.get(owner);
        if (chunks == null || !chunks.remove(chunk)) return false;
        if (chunks.isEmpty()) owners.remove(owner);
        return true;
    }

    // The host calls this when it loads a level: each mod's callback checks its tickets there.
    public static void runCallbacks(ServerLevel level) {
        CALLBACKS.forEach((modId, callback) -> callback.validateTickets(level, tickets(level, modId)));
    }
}
