// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;

// A player's connection; packets sent to the client that show something are printed.
public class ServerGamePacketListenerImpl {
    public void m_9829_(Packet<?> packet) {
        if (packet instanceof ClientboundSetTitleTextPacket t) System.out.println("[title] " + t.text().getString());
    }
}
