// Stand-in for Minecraft's net.minecraft.world.level.block.HorizontalDirectionalBlock.
package net.minecraft.world.level.block;

public class HorizontalDirectionalBlock {
}
