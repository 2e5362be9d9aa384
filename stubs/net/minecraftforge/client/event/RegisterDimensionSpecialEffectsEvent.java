// Stand-in for Forge's net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent.
package net.minecraftforge.client.event;

public class RegisterDimensionSpecialEffectsEvent {
}
