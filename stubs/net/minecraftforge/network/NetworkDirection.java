// Stand-in for Forge's net.minecraftforge.network.NetworkDirection.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_CLIENT, PLAY_TO_SERVER }
