// Stand-in for Minecraft's net.minecraft.world.item.DoubleHighBlockItem.
package net.minecraft.world.item;

public class DoubleHighBlockItem {
}
