/*
 * Carries a player's difficulty choice from client to server and applies it there. The handler
 * runs as a task queued on the server thread. It drops the packet if there is no sending player or
 * server, if the sender fails WorldModeEvents.canChoose, or if WorldModeData already holds a
 * difficulty. Otherwise it stores the difficulty, logs it and tells the sender, then re-runs the
 * hostile start and the starter kit for everyone online.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.Difficulty;
import com.example.villagefightsback.HostileStart;
import com.example.villagefightsback.StartingItems;
import com.example.villagefightsback.TheVillageFightsBack;
import com.example.villagefightsback.WorldModeData;
import com.example.villagefightsback.WorldModeEvents;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ChooseDifficultyPacket {
    /**
     * Difficulty id as sent by the client; on the server, Difficulty.byId turns it into a
     * Difficulty.
     */
    public final int difficulty;

    public ChooseDifficultyPacket(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * decode runs on the other end of the channel, so it must read back the same form and order
     * that this writes.
     */
    public static void encode(ChooseDifficultyPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.difficulty);
    }

    public static ChooseDifficultyPacket decode(FriendlyByteBuf buf) {
        return new ChooseDifficultyPacket(buf.m_130242_());
    }

    public static void handle(ChooseDifficultyPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued rather than run here, so world data and players are touched only
        // inside the queued task, while the packet is marked handled straight away below.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            MinecraftServer server = player.m_20194_();
            if (server == null) return;
            // Re-validate the sender: only players allowed to choose may set it.
            if (!WorldModeEvents.canChoose(player)) return;

            WorldModeData data = WorldModeData.get(server);
            if (data.chosenDifficulty() != null) return; // immutable once chosen

            Difficulty chosen = Difficulty.byId(msg.difficulty);
            data.chooseDifficulty(chosen);

            TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] difficulty set to \"{}\" by {}.",
                    chosen.title(), player.m_36316_().getName());
            player.m_213846_(Component.m_237113_("[The Village Fights Back] Difficulty: ")
                    .m_130940_(ChatFormatting.GRAY)
                    .m_7220_(Component.m_237113_(chosen.title()).m_130940_(chosen.colour())));

            // Re-apply the hostile start to every online player.
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                // Two full passes over the player list: every online player gets
                // HostileStart.apply before any of them is given the starter kit.
                HostileStart.apply(p);
            }

            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                StartingItems.grantStarterKit(p);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
