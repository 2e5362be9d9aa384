package com.example.villagefightsback.network;

import com.example.villagefightsback.LimboBeam;
import com.example.villagefightsback.LimboGear;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> server: the G key asks to fire the banish beam. It fires for a player wearing all four
 * Limbo pieces whose beam is charged, then recharges for 30 seconds; the client is told how long.
 */
public class LimboBeamPacket {
    public static final int RECHARGE_TICKS = 600; // 30 s
    /** Game time at which the player's beam is charged again. */
    private static final String NBT_READY_AT = "limbo_beam_ready_at";

    public static void encode(LimboBeamPacket msg, FriendlyByteBuf buf) {
        // no fields
    }

    public static LimboBeamPacket decode(FriendlyByteBuf buf) {
        return new LimboBeamPacket();
    }

    public static void handle(LimboBeamPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null || !LimboGear.hasFullSet(player)) return;
            CompoundTag data = player.getPersistentData();
            long now = player.m_9236_().m_46467_();
            long readyAt = data.m_128454_(NBT_READY_AT);
            if (now < readyAt) {
                ModNetwork.sendTo(player, new LimboCooldownPacket((int) (readyAt - now)));
                return;
            }
            data.m_128356_(NBT_READY_AT, now + RECHARGE_TICKS);
            LimboBeam.fire(player);
            ModNetwork.sendTo(player, new LimboCooldownPacket(RECHARGE_TICKS));
        });
        ctx.get().setPacketHandled(true);
    }
}
