// Stand-in for Forge's net.minecraftforge.event.TickEvent.
package net.minecraftforge.event;

public class TickEvent {
}
