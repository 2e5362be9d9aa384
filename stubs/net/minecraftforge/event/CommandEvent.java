// Stand-in for Forge's net.minecraftforge.event.CommandEvent.
package net.minecraftforge.event;

public class CommandEvent {
}
