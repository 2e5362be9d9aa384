/*
 * Sends a tick count and a warn flag to the client side, where handle forwards both to
 * VillageDiscoveryHud.show on the main thread. The same HUD class also receives SpawnHintPacket.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.VillageDiscoveryHud;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class VillageDiscoveryPacket {
    public final int ticks;
    public final boolean warn;

    public VillageDiscoveryPacket(int ticks, boolean warn) {
        this.ticks = ticks;
        this.warn = warn;
    }

    public static void encode(VillageDiscoveryPacket p, FriendlyByteBuf buf) {
        buf.m_130130_(p.ticks);
        // The flag follows the tick count and is written with writeBoolean, and decode reads it
        // back with readBoolean in that same position.
        buf.writeBoolean(p.warn);
    }

    public static VillageDiscoveryPacket decode(FriendlyByteBuf buf) {
        return new VillageDiscoveryPacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(VillageDiscoveryPacket p, Supplier<NetworkEvent.Context> ctx) {
        // The Dist.CLIENT guard keeps the HUD call off dedicated servers, and enqueueWork moves it
        // from the network thread to the main thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> VillageDiscoveryHud.show(p.ticks, p.warn)));
        ctx.get().setPacketHandled(true);
    }
}
