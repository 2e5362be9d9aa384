/*
 * Carries the sender's Survival or Creative choice to the server and stores it in WorldModeData.
 * As with the difficulty packet, the queued handler ignores senders that fail
 * WorldModeEvents.canChoose. Here the only lock is an already chosen difficulty, so the experience
 * can be sent and overwritten any number of times until a difficulty is picked. Each accepted
 * choice is logged and echoed to the sender in chat.
 */
package com.example.villagefightsback.network;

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

public class ChooseExperiencePacket {
    /**
     * true means Survival and false means Creative, as the log and chat text below spell out.
     */
    public final boolean survival;

    public ChooseExperiencePacket(boolean survival) {
        this.survival = survival;
    }

    public static void encode(ChooseExperiencePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.survival);
    }

    public static ChooseExperiencePacket decode(FriendlyByteBuf buf) {
        return new ChooseExperiencePacket(buf.readBoolean());
    }

    public static void handle(ChooseExperiencePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            MinecraftServer server = player.m_20194_();
            if (server == null) return;
            // Re-validate the sender: only players allowed to choose may set it.
            if (!WorldModeEvents.canChoose(player)) return;

            WorldModeData data = WorldModeData.get(server);
            if (data.chosenDifficulty() != null) return; // locked once a difficulty is chosen

            // Nothing checks for an earlier experience value, so a later packet replaces an
            // earlier one.
            data.chooseExperience(msg.survival);

            TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] experience set to \"{}\" by {}.",
                    msg.survival ? "Survival" : "Creative",
                    player.m_36316_().getName());
            player.m_213846_(Component.m_237113_("[The Village Fights Back] Experience: ")
                    .m_130940_(ChatFormatting.GRAY)
                    .m_7220_(Component.m_237113_(msg.survival ? "Survival" : "Creative")
                            .m_130940_(msg.survival ? ChatFormatting.GOLD : ChatFormatting.GREEN)));
        });
        ctx.get().setPacketHandled(true);
    }
}
