/*
 * Tells the client how many ticks remain before its banish beam recharges. The handler passes that
 * count to LimboBeamClient.setRecharge on the main thread, and only a physical client runs it.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.LimboBeamClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: the player's banish beam recharges for ticks more. */
public class LimboCooldownPacket {
    public final int ticks;

    public LimboCooldownPacket(int ticks) {
        this.ticks = ticks;
    }

    public static void encode(LimboCooldownPacket msg, FriendlyByteBuf buf) {
        // decode reads this single int back with the matching read call, so the two must change
        // together.
        buf.m_130130_(msg.ticks);
    }

    public static LimboCooldownPacket decode(FriendlyByteBuf buf) {
        return new LimboCooldownPacket(buf.m_130242_());
    }

    public static void handle(LimboCooldownPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> LimboBeamClient.setRecharge(msg.ticks)));
        ctx.get().setPacketHandled(true);
    }
}
