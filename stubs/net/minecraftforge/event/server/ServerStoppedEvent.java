// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppedEvent.
package net.minecraftforge.event.server;

public class ServerStoppedEvent {
}
