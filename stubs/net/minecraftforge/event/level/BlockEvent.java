// Stand-in for Forge's net.minecraftforge.event.level.BlockEvent.
package net.minecraftforge.event.level;

public class BlockEvent {
}
