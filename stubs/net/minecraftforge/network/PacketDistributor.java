// Stand-in for Forge's net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

// A target names the server players a message goes to.
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(dim -> {
        List<ServerPlayer> to = new ArrayList<>();
        for (ServerPlayer p : players()) if (p.m_9236_().m_46472_().equals(dim)) to.add(p);
        return to;
    });
    // the entity itself if a player, and the players that see it (in its level, within the view distance)
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> {
        List<ServerPlayer> to = new ArrayList<>();
        // Approximates tracking by chunk distance in the same level; Forge asks the server's
        // entity tracker instead.
        for (ServerPlayer p : players())
            if (p == e || p.m_9236_() == e.m_9236_()
                    && new ChunkPos(p.m_20183_()).getChessboardDistance(new ChunkPos(e.m_20183_())) <= Level.VIEW_CHUNKS) to.add(p);
        return to;
    });

    private final Function<T, List<ServerPlayer>> resolve;

    private PacketDistributor(Function<T, List<ServerPlayer>> resolve) { this.resolve = resolve; }

    private static List<ServerPlayer> players() { return ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_(); }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(resolve.apply(input.get())); }

    /**
     * Only lists the players; Forge's PacketTarget also carries the send logic.
     */
    public record PacketTarget(List<ServerPlayer> players) {}
}
