// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

// What a player has open: the slots of a container (a chest, a brewing stand), or none (a merchant's offers).
public class AbstractContainerMenu {
    public final Container container;

    public AbstractContainerMenu(Container container) { this.container = container; }

    // the menu is closed
    public void removed(Player player) {}
}
