// Stand-in for Forge's net.minecraftforge.event.level.LevelEvent.
package net.minecraftforge.event.level;

public class LevelEvent {
}
