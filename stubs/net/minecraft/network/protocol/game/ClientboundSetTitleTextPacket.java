// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket.
package net.minecraft.network.protocol.game;

public class ClientboundSetTitleTextPacket {
}
