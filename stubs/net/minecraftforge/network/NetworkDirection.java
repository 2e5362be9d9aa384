// Stand-in for Forge's net.minecraftforge.network.NetworkDirection.
package net.minecraftforge.network;

public class NetworkDirection {
}
