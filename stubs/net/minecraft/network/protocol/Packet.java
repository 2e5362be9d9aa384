// Stand-in for Minecraft's net.minecraft.network.protocol.Packet.
package net.minecraft.network.protocol;

public class Packet {
}
