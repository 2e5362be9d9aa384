// Stand-in for Minecraft's net.minecraft.world.level.block.SaplingBlock.
package net.minecraft.world.level.block;

public class SaplingBlock {
}
