// Stand-in for Forge's net.minecraftforge.eventbus.api.SubscribeEvent.
package net.minecraftforge.eventbus.api;

public class SubscribeEvent {
}
