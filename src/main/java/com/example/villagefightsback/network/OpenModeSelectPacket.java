package com.example.villagefightsback.network;

import com.example.villagefightsback.client.ModeSelectHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: the world's setup is pending and this player may choose; open the mode picker. */
public class OpenModeSelectPacket {

    public static void encode(OpenModeSelectPacket msg, FriendlyByteBuf buf) {
        // no fields
    }

    public static OpenModeSelectPacket decode(FriendlyByteBuf buf) {
        return new OpenModeSelectPacket();
    }

    public static void handle(OpenModeSelectPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ModeSelectHooks.open()));
        ctx.get().setPacketHandled(true);
    }
}
