// Stand-in for Forge's net.minecraftforge.event.village.VillagerTradesEvent.
package net.minecraftforge.event.village;

public class VillagerTradesEvent {
}
