// Stand-in for Minecraft's net.minecraft.network.protocol.Packet.
package net.minecraft.network.protocol;

// A packet for the listener type T; the stand-in's client shares the server's world, so the connection only
// acts on the packets that show something (titles).
public interface Packet<T> {
}
