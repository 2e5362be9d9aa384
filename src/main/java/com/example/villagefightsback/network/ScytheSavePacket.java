/*
 * A field-less signal from server to client: decode builds an empty instance, and handle queues
 * ScytheSaveFx.play on the client's main thread.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.ScytheSaveFx;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: a Limbo scythe just saved this player from death; play the effects. */
public class ScytheSavePacket {

    public static void encode(ScytheSavePacket msg, FriendlyByteBuf buf) {
        // no fields
    }

    public static ScytheSavePacket decode(FriendlyByteBuf buf) {
        return new ScytheSavePacket();
    }

    public static void handle(ScytheSavePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The DistExecutor guard means the effects call runs only on a physical client; elsewhere
        // the queued task does nothing.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ScytheSaveFx.play()));
        ctx.get().setPacketHandled(true);
    }
}
