/*
 * Carries a snapshot of a brain node to the client side: levels, emerald count and next cost,
 * population counts, reputation, three lists of log lines and two text lines. encode writes the
 * fields into a FriendlyByteBuf, and decode rebuilds an equal packet by reading them in the same
 * order. handle then passes the rebuilt packet to BrainNodeScreenHooks.open on the client's main
 * thread. The buffer has no field tags, so the order of writes is the only framing, and encode and
 * decode must always change together.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.BrainNodeScreenHooks;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenBrainNodeScreenPacket {
    public final int level;
    public final int maxLevel;
    public final int emeralds;
    public final int costNext;
    public final int villagers;
    public final int guards;
    public final int golems;
    public final int fertilized;
    public final int organic;
    public final int reputation;
    public final List<String> reflexLog;
    public final List<String> organicLog;
    public final List<String> reputationLog;
    public final String metalLine;
    public final String progressOverride;

    /**
     * Stores each argument as given; the three lists are kept by reference, not copied.
     */
    public OpenBrainNodeScreenPacket(int level, int maxLevel, int emeralds, int costNext,
                                     int villagers, int guards, int golems,
                                     int fertilized, int organic, int reputation,
                                     List<String> reflexLog, List<String> organicLog,
                                     List<String> reputationLog, String metalLine,
                                     String progressOverride) {
        this.level = level; this.maxLevel = maxLevel; this.emeralds = emeralds; this.costNext = costNext;
        this.villagers = villagers; this.guards = guards; this.golems = golems;
        this.fertilized = fertilized; this.organic = organic; this.reputation = reputation;
        this.reflexLog = reflexLog; this.organicLog = organicLog; this.reputationLog = reputationLog;
        this.metalLine = metalLine;
        this.progressOverride = progressOverride;
    }

    /**
     * The nine counters go out first, each through m_130130_. Then come the reflex and organic
     * lists, each through m_236828_ with m_130070_ per element, then reputation, the reputation
     * list and the two strings.
     */
    public static void encode(OpenBrainNodeScreenPacket p, FriendlyByteBuf buf) {
        buf.m_130130_(p.level); buf.m_130130_(p.maxLevel); buf.m_130130_(p.emeralds);
        buf.m_130130_(p.costNext); buf.m_130130_(p.villagers); buf.m_130130_(p.guards);
        buf.m_130130_(p.golems); buf.m_130130_(p.fertilized); buf.m_130130_(p.organic);
        buf.m_236828_(p.reflexLog, FriendlyByteBuf::m_130070_);
        buf.m_236828_(p.organicLog, FriendlyByteBuf::m_130070_);
        // reputation sits after the first two lists rather than with the other counters, so moving
        // this write without the matching read in decode would shift every field after it.
        buf.m_130130_(p.reputation);
        buf.m_236828_(p.reputationLog, FriendlyByteBuf::m_130070_);
        buf.m_130070_(p.metalLine);
        buf.m_130070_(p.progressOverride);
    }

    public static OpenBrainNodeScreenPacket decode(FriendlyByteBuf buf) {
        // Read in wire order; reputation is sent between the log lists.
        int level = buf.m_130242_();
        int maxLevel = buf.m_130242_();
        int emeralds = buf.m_130242_();
        int costNext = buf.m_130242_();
        int villagers = buf.m_130242_();
        int guards = buf.m_130242_();
        int golems = buf.m_130242_();
        int fertilized = buf.m_130242_();
        int organic = buf.m_130242_();
        // Each list is read with m_236845_ and m_130277_ per element, mirroring m_236828_ with
        // m_130070_ in encode.
        List<String> reflexLog = buf.m_236845_(FriendlyByteBuf::m_130277_);
        List<String> organicLog = buf.m_236845_(FriendlyByteBuf::m_130277_);
        int reputation = buf.m_130242_();
        List<String> reputationLog = buf.m_236845_(FriendlyByteBuf::m_130277_);
        String metalLine = buf.m_130277_();
        String progressOverride = buf.m_130277_();
        return new OpenBrainNodeScreenPacket(level, maxLevel, emeralds, costNext,
            villagers, guards, golems, fertilized, organic, reputation,
            reflexLog, organicLog, reputationLog, metalLine, progressOverride);
    }

    public static void handle(OpenBrainNodeScreenPacket p, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the call from the network thread to the main thread. unsafeRunWhenOn
        // with Dist.CLIENT runs the inner supplier only on the client distribution, and the nested
        // lambda keeps BrainNodeScreenHooks untouched on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> BrainNodeScreenHooks.open(p)));
        // The packet is marked handled at once, although the screen opens later in the queued
        // task.
        ctx.get().setPacketHandled(true);
    }
}
