// Stand-in for Forge's net.minecraftforge.event.level.ChunkEvent.
package net.minecraftforge.event.level;

public class ChunkEvent {
}
