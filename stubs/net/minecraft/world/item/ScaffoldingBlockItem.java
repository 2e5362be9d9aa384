// Stand-in for Minecraft's net.minecraft.world.item.ScaffoldingBlockItem.
package net.minecraft.world.item;

public class ScaffoldingBlockItem {
}
