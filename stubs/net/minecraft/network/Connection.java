// Stand-in for Minecraft's net.minecraft.network.Connection.
package net.minecraft.network;

// The link between the client and its integrated server; there is no socket in the stand-in.
public class Connection {
}
