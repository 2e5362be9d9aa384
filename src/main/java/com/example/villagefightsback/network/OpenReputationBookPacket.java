/*
 * Sends a difficulty value and a reputation score to the client side, where handle opens
 * ReputationBookScreen with both on the main thread.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.ReputationBookScreen;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenReputationBookPacket {
    public final int difficulty;
    public final int reputation;

    public OpenReputationBookPacket(int difficulty, int reputation) {
        this.difficulty = difficulty;
        this.reputation = reputation;
    }

    public static void encode(OpenReputationBookPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.difficulty);
        // reputation uses the fixed-width writeInt while difficulty uses m_130130_, so decode must
        // read them with the matching calls in this same order.
        buf.writeInt(msg.reputation);
    }

    public static OpenReputationBookPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so m_130242_ reads difficulty before readInt
        // reads reputation, the order encode wrote them.
        return new OpenReputationBookPacket(buf.m_130242_(), buf.readInt());
    }

    public static void handle(OpenReputationBookPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
            () -> () -> ReputationBookScreen.show(msg.difficulty, msg.reputation)));
        ctx.get().setPacketHandled(true);
    }
}
