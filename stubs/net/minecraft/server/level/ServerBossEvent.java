// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent.
package net.minecraft.server.level;

public class ServerBossEvent {
}
