// Stand-in for Forge's net.minecraftforge.common.world.ForgeChunkManager.
package net.minecraftforge.common.world;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

// The tickets a mod's forced chunks held when the level was saved, by owner (a block or an entity), as chunk positions
// (ChunkPos longs), handed to its callback when the level loads: the host's new world holds none.
public class ForgeChunkManager {
    private static final Map<String, LoadingValidationCallback> CALLBACKS = new LinkedHashMap<>();

    public interface LoadingValidationCallback {
        void validateTickets(ServerLevel level, TicketHelper helper);
    }

    public static class TicketHelper {
        /**
         * Forge gives each owner a pair (non-ticking, ticking) of chunk sets; here one set.
         */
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

    // The host calls this when it loads a level: each mod's callback checks its tickets there.
    public static void runCallbacks(ServerLevel level) {
        CALLBACKS.forEach((modId, callback) -> callback.validateTickets(level, new TicketHelper()));
    }
}
