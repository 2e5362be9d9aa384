// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// Client and server share the process: a message sent is encoded into a FriendlyByteBuf, decoded again and
// handed to its handler on the other side.
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    // Handled on the client of each player of the target (the host's one player has its client in this process).
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Every target player's copy is handled by the one in-process client, so a target of n
        // players runs the handler n times there; Forge sends one copy to each player's own
        // client.
        for (ServerPlayer p : target.players()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, Minecraft.m_91087_().f_91074_.server);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null || m.direction != direction)
            throw new IllegalArgumentException(name + " has no " + direction + " message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(m.id);
        m.encoder.accept(message, buf);
        // the other side finds the message by the id in front
        Message<M> in = (Message<M>) byId.get((int) buf.readByte());
        M copy = in.decoder.apply(buf);
        System.out.println("[packet] " + message.getClass().getSimpleName() + " -> "
                + (direction == NetworkDirection.PLAY_TO_CLIENT ? "client" : "server"));
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        in.handler.accept(copy, () -> ctx);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            Message<M> m = new Message<>(id, direction, encoder, decoder, handler);
            messages.put(type, m);
            byId.put(id, m);
        }
    }
}
