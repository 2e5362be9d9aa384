/*
 * Moves a single tick count through the buffer with m_130130_ and m_130242_, and on the client's
 * main thread hands it to ReversedGravityClient.begin.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.ReversedGravityClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: starts the client's reversed-gravity state for durationTicks. */
public class ReversedGravityPacket {
    public final int durationTicks;

    public ReversedGravityPacket(int durationTicks) {
        this.durationTicks = durationTicks;
    }

    public static void encode(ReversedGravityPacket msg, FriendlyByteBuf buf) {
        // The value is sent as it is, and decode does no range check, so zero or a negative count
        // reaches begin unchanged.
        buf.m_130130_(msg.durationTicks);
    }

    public static ReversedGravityPacket decode(FriendlyByteBuf buf) {
        return new ReversedGravityPacket(buf.m_130242_());
    }

    public static void handle(ReversedGravityPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The Dist.CLIENT guard means a dedicated server never calls into ReversedGravityClient,
        // and enqueueWork keeps begin off the network thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> ReversedGravityClient.begin(msg.durationTicks)));
        ctx.get().setPacketHandled(true);
    }
}
