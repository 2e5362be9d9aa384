// Stand-in for Minecraft's net.minecraft.world.level.block.BushBlock.
package net.minecraft.world.level.block;

public class BushBlock {
}
