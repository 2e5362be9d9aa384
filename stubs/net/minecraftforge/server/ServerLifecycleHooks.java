// Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    // The host sets the running server (null once it stopped).
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }

    public static MinecraftServer getCurrentServer() { return currentServer; }
}
