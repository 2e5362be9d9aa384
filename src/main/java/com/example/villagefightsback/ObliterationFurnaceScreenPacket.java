/*
 * Carries a furnace's remaining burn ticks and the sorted display names of its obliterated entity
 * types from the server to one player, whose client then opens ObliterationFurnaceScreen. open
 * builds the payload from ObliterationData and sends it through ModNetworkBridge. encode and
 * decode define the wire format, and handle runs when the packet arrives.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.client.ObliterationFurnaceScreen;
import com.example.villagefightsback.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.GlobalPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

/** Server -> client: the furnace's burn time plus the currently-obliterated names to show. */
public class ObliterationFurnaceScreenPacket {
    public final int burnTicks;
    public final List<String> names;

    public ObliterationFurnaceScreenPacket(int burnTicks, List<String> names) {
        this.burnTicks = burnTicks;
        this.names = names;
    }

    public static void open(Player player, GlobalPos gp, ObliterationData data) {
        // Callers that are not a ServerPlayer get nothing sent.
        if (!(player instanceof ServerPlayer sp)) return;
        List<String> names = new ArrayList<>();
        for (ResourceLocation id : data.listFor(gp)) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            // An id with no entry in the entity-type registry falls back to its raw id string, so
            // it still appears in the list.
            names.add(type != null ? type.m_20676_().getString() : id.toString());
        }
        // The sort ignores case, so "creeper" comes before "Zombie"; plain String order would put
        // it after, because capitals sort first.
        names.sort(String::compareToIgnoreCase);
        ObliterationFurnaceScreenPacket payload =
                new ObliterationFurnaceScreenPacket(data.burnTicks(gp), names);
        ModNetworkBridge.sendToPlayer(sp, payload);
    }

    public static void encode(ObliterationFurnaceScreenPacket msg,
                              FriendlyByteBuf buf) {
        // Writes the burn ticks, then the name count, then each name. decode must read the same
        // three parts in the same order, and both sides cap names at 128.
        buf.m_130130_(msg.burnTicks);
        buf.m_130130_(msg.names.size());
        for (String name : msg.names) buf.m_130072_(name, 128);
    }

    public static ObliterationFurnaceScreenPacket decode(FriendlyByteBuf buf) {
        int ticks = buf.m_130242_();
        int n = buf.m_130242_();
        List<String> names = new ArrayList<>(n);
        for (int i = 0; i < n; i++) names.add(buf.m_130136_(128));
        return new ObliterationFurnaceScreenPacket(ticks, names);
    }

    public static void handle(ObliterationFurnaceScreenPacket msg,
                              Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the call to the main thread. DistExecutor runs it only on the client
        // dist, so the screen class is referenced only there.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ObliterationFurnaceScreen.show(msg.burnTicks, msg.names)));
        ctx.get().setPacketHandled(true);
    }

    /** Sends the packet to a single player over the mod channel. */
    static final class ModNetworkBridge {
        private ModNetworkBridge() {}

        static void sendToPlayer(ServerPlayer sp, ObliterationFurnaceScreenPacket msg) {
            // PacketDistributor.PLAYER sends the packet to sp alone.
            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> sp), msg);
        }
    }
}
