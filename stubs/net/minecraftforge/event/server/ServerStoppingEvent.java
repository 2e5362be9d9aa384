// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppingEvent.
package net.minecraftforge.event.server;

public class ServerStoppingEvent {
}
