/*
 * Carries a world mode choice from the client to the server, where WorldModeData stores it once
 * and it can't be changed afterwards. The queued handler checks, in order, that a sender and
 * server exist, that the id maps to a WorldMode, that the sender passes WorldModeEvents.canChoose,
 * and that no mode was chosen yet. Failing any of these silently drops the packet.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.TheVillageFightsBack;
import com.example.villagefightsback.WorldMode;
import com.example.villagefightsback.WorldModeData;
import com.example.villagefightsback.WorldModeEvents;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ChooseModePacket {
    public final int mode;

    public ChooseModePacket(int mode) {
        this.mode = mode;
    }

    public static void encode(ChooseModePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.mode);
    }

    public static ChooseModePacket decode(FriendlyByteBuf buf) {
        return new ChooseModePacket(buf.m_130242_());
    }

    public static void handle(ChooseModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            MinecraftServer server = player.m_20194_();
            if (server == null) return;

            // An id with no matching WorldMode gives null and ends the handler before any
            // permission check or data access.
            WorldMode chosen = WorldMode.byId(msg.mode);
            if (chosen == null) return;

            // Re-validate the sender: never trust the packet alone.
            if (!WorldModeEvents.canChoose(player)) return;

            WorldModeData data = WorldModeData.get(server);
            if (data.isChosen()) return; // immutable

            data.choose(chosen);

            TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] world mode set to \"{}\" by {}.",
                    chosen.title(), player.m_36316_().getName());
            player.m_213846_(Component.m_237113_("[The Village Fights Back] Mode: ")
                    .m_130940_(ChatFormatting.GRAY)
                    .m_7220_(Component.m_237113_(chosen.title()).m_130940_(ChatFormatting.GREEN)));
        });
        // Marked handled as soon as the work is queued, before the queued task has run.
        ctx.get().setPacketHandled(true);
    }
}
