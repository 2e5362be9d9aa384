// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerContainerEvent.
package net.minecraftforge.event.entity.player;

public class PlayerContainerEvent {
}
