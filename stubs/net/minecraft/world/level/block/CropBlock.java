// Stand-in for Minecraft's net.minecraft.world.level.block.CropBlock.
package net.minecraft.world.level.block;

public class CropBlock {
}
