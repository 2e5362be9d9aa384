// Stand-in for Forge's net.minecraftforge.event.RegisterCommandsEvent.
package net.minecraftforge.event;

public class RegisterCommandsEvent {
}
