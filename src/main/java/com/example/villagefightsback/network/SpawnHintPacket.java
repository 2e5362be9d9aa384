/*
 * Tells the client to show one of the numbered hints for a number of ticks. The packet carries the
 * ticks and the hint id, and handle routes them to VillageDiscoveryHud.showHint on the main
 * thread.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.VillageDiscoveryHud;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SpawnHintPacket {
    /**
     * Values for the id field; nothing here checks the id, so any int written by a sender reaches
     * showHint unchanged.
     */
    public static final int HINT_BELL = 0;
    public static final int HINT_RICH_VILLAGERS = 1;
    public static final int HINT_RICH_OBLITERATE = 2;
    public final int ticks;
    public final int id;

    /**
     * Defaults the id to HINT_BELL, so new SpawnHintPacket(40) is encoded as ticks 40 and then id
     * 0.
     */
    public SpawnHintPacket(int ticks) { this(ticks, HINT_BELL); }

    public SpawnHintPacket(int ticks, int id) {
        this.ticks = ticks;
        this.id = id;
    }

    public static void encode(SpawnHintPacket p, FriendlyByteBuf buf) {
        buf.m_130130_(p.ticks);
        buf.m_130130_(p.id);
    }

    public static SpawnHintPacket decode(FriendlyByteBuf buf) {
        // Arguments evaluate left to right, so the first read yields ticks and the second id,
        // matching the order in encode.
        return new SpawnHintPacket(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(SpawnHintPacket p, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> VillageDiscoveryHud.showHint(p.ticks, p.id)));
        ctx.get().setPacketHandled(true);
    }
}
