// Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks.
package net.minecraftforge.server;

public class ServerLifecycleHooks {
}
