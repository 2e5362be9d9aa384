// Stand-in for Forge's net.minecraftforge.event.entity.player.TradeWithVillagerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

// Posted when the player takes a villager's offer.
public class TradeWithVillagerEvent extends PlayerEvent {
    /**
     * Unlike Forge, it carries no offer or villager.
     */
    public TradeWithVillagerEvent(Player player) { super(player); }
}
