// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag.
package net.minecraft.world.item;

// Only passed along to Item.appendHoverText.
public interface TooltipFlag {
}
