// Stand-in for Minecraft's net.minecraft.world.level.block.FallingBlock.
package net.minecraft.world.level.block;

public class FallingBlock {
}
