// Stand-in for Forge's net.minecraftforge.client.event.RegisterColorHandlersEvent.
package net.minecraftforge.client.event;

public class RegisterColorHandlersEvent {
}
