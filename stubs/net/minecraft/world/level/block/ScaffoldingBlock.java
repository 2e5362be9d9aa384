// Stand-in for Minecraft's net.minecraft.world.level.block.ScaffoldingBlock.
package net.minecraft.world.level.block;

public class ScaffoldingBlock {
}
