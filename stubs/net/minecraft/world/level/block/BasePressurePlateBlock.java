// Stand-in for Minecraft's net.minecraft.world.level.block.BasePressurePlateBlock.
package net.minecraft.world.level.block;

public class BasePressurePlateBlock {
}
