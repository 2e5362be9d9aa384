/*
 * Carries an entity id and a tint progress value from server to client, where the handler hands
 * them to EmeraldTintClient.apply on the main thread. encode and decode must keep the same field
 * order: id first, then progress.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.EmeraldTintClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: an entity's emerald-virus tint progress (0 to 1). */
public class EmeraldTintPacket {
    public final int entityId;
    public final float progress;

    public EmeraldTintPacket(int entityId, float progress) {
        this.entityId = entityId;
        this.progress = progress;
    }

    public static void encode(EmeraldTintPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeFloat(msg.progress);
    }

    public static EmeraldTintPacket decode(FriendlyByteBuf buf) {
        return new EmeraldTintPacket(buf.m_130242_(), buf.readFloat());
    }

    public static void handle(EmeraldTintPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the apply call off the network thread, and the nested supplier keeps
        // client-only classes from loading on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> EmeraldTintClient.apply(msg.entityId, msg.progress)));
        ctx.get().setPacketHandled(true);
    }
}
