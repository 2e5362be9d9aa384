/*
 * Sends a camera shake's intensity and duration in ticks to a client, whose handler starts it
 * through ScreenShakeClient.begin on the main thread.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.ScreenShakeClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: shakes the camera at intensity for durationTicks. */
public class ScreenShakePacket {
    public final float intensity;
    public final int durationTicks;

    public ScreenShakePacket(float intensity, int durationTicks) {
        this.intensity = intensity;
        this.durationTicks = durationTicks;
    }

    public static void encode(ScreenShakePacket msg, FriendlyByteBuf buf) {
        // Intensity goes first and duration second, and decode reads them in that same order, so
        // reordering one side alone garbles both values.
        buf.writeFloat(msg.intensity);
        buf.m_130130_(msg.durationTicks);
    }

    public static ScreenShakePacket decode(FriendlyByteBuf buf) {
        return new ScreenShakePacket(buf.readFloat(), buf.m_130242_());
    }

    public static void handle(ScreenShakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> ScreenShakeClient.begin(msg.intensity, msg.durationTicks)));
        // The packet is marked handled at once, before the queued shake has actually run.
        ctx.get().setPacketHandled(true);
    }
}
