// Stand-in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent.
package net.minecraftforge.client.event;

public class RegisterGuiOverlaysEvent {
}
