/*
 * Sets up the mod's single network channel and the helpers that send messages over it. register()
 * binds each message class to an id, a direction, and its encode, decode and handle methods. It
 * must run before any message is sent or received. The three send helpers differ only in which
 * players receive the message, and the channel accepts only peers that report the same protocol
 * string.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.ObliterationFurnaceScreenPacket;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private ModNetwork() {}

    /**
     * Sent as the channel version and compared with equals on both client and server, so both
     * sides must carry this same value for a connection to use the channel.
     */
    private static final String PROTOCOL = "1";

    /**
     * Channel named thevillagefightsback:main; the two PROTOCOL::equals checks are the client's
     * and the server's tests of the other side's version.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("thevillagefightsback", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    public static void register() {
        // Ids come from this counter in call order, starting at 0: OpenBrainNodeScreenPacket gets
        // 0, ChooseDifficultyPacket 10 and ReversedGravityPacket 14, for 15 messages in all. Both
        // sides run this same code, so the ids agree; inserting or reordering an entry shifts
        // every id after it.
        int id = 0;
        // Each entry gives the direction the message may travel and how it is written and read.
        // consumerMainThread makes its handle method run on the receiving side's main thread.
        CHANNEL.messageBuilder(OpenBrainNodeScreenPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenBrainNodeScreenPacket::encode)
                .decoder(OpenBrainNodeScreenPacket::decode)
                .consumerMainThread(OpenBrainNodeScreenPacket::handle)
                .add();
        CHANNEL.messageBuilder(EmeraldTintPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(EmeraldTintPacket::encode)
                .decoder(EmeraldTintPacket::decode)
                .consumerMainThread(EmeraldTintPacket::handle)
                .add();
        CHANNEL.messageBuilder(ScreenShakePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ScreenShakePacket::encode)
                .decoder(ScreenShakePacket::decode)
                .consumerMainThread(ScreenShakePacket::handle)
                .add();
        // LimboBeamPacket and the three Choose packets are the only messages registered
        // client-to-server; all the rest go from server to client.
        CHANNEL.messageBuilder(LimboBeamPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(LimboBeamPacket::encode)
                .decoder(LimboBeamPacket::decode)
                .consumerMainThread(LimboBeamPacket::handle)
                .add();
        CHANNEL.messageBuilder(LimboCooldownPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(LimboCooldownPacket::encode)
                .decoder(LimboCooldownPacket::decode)
                .consumerMainThread(LimboCooldownPacket::handle)
                .add();
        CHANNEL.messageBuilder(VillageDiscoveryPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(VillageDiscoveryPacket::encode)
                .decoder(VillageDiscoveryPacket::decode)
                .consumerMainThread(VillageDiscoveryPacket::handle)
                .add();
        CHANNEL.messageBuilder(SpawnHintPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SpawnHintPacket::encode)
                .decoder(SpawnHintPacket::decode)
                .consumerMainThread(SpawnHintPacket::handle)
                .add();
        CHANNEL.messageBuilder(ObliterationFurnaceScreenPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ObliterationFurnaceScreenPacket::encode)
                .decoder(ObliterationFurnaceScreenPacket::decode)
                .consumerMainThread(ObliterationFurnaceScreenPacket::handle)
                .add();
        CHANNEL.messageBuilder(ScytheSavePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ScytheSavePacket::encode)
                .decoder(ScytheSavePacket::decode)
                .consumerMainThread(ScytheSavePacket::handle)
                .add();
        CHANNEL.messageBuilder(OpenModeSelectPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenModeSelectPacket::encode)
                .decoder(OpenModeSelectPacket::decode)
                .consumerMainThread(OpenModeSelectPacket::handle)
                .add();
        // The three choice packets sit together here with ids 10, 11 and 12.
        CHANNEL.messageBuilder(ChooseDifficultyPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ChooseDifficultyPacket::encode)
                .decoder(ChooseDifficultyPacket::decode)
                .consumerMainThread(ChooseDifficultyPacket::handle)
                .add();
        CHANNEL.messageBuilder(ChooseExperiencePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ChooseExperiencePacket::encode)
                .decoder(ChooseExperiencePacket::decode)
                .consumerMainThread(ChooseExperiencePacket::handle)
                .add();
        CHANNEL.messageBuilder(ChooseModePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ChooseModePacket::encode)
                .decoder(ChooseModePacket::decode)
                .consumerMainThread(ChooseModePacket::handle)
                .add();
        CHANNEL.messageBuilder(OpenReputationBookPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenReputationBookPacket::encode)
                .decoder(OpenReputationBookPacket::decode)
                .consumerMainThread(OpenReputationBookPacket::handle)
                .add();
        CHANNEL.messageBuilder(ReversedGravityPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ReversedGravityPacket::encode)
                .decoder(ReversedGravityPacket::decode)
                .consumerMainThread(ReversedGravityPacket::handle)
                .add();
    }

    /**
     * Sends to one player only; msg must be an instance of a class registered above, or the
     * channel has no encoder for it.
     */
    public static void sendTo(ServerPlayer player, Object msg) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * Reaches every player tracking the entity and, when the entity is itself a player, that
     * player too.
     */
    public static void sendToTracking(Entity entity, Object msg) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), msg);
    }

    /**
     * Reaches every player currently in the given dimension.
     */
    public static void sendToDimension(ResourceKey<Level> dim, Object msg) {
        CHANNEL.send(PacketDistributor.DIMENSION.with(() -> dim), msg);
    }
}
