// Stand-in for Minecraft's net.minecraft.world.item.CrossbowItem.
package net.minecraft.world.item;

public class CrossbowItem {
}
