// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry.
package net.minecraftforge.network;

public class NetworkRegistry {
}
