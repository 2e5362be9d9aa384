// Stand-in for Minecraft's net.minecraft.world.level.block.EnderChestBlock.
package net.minecraft.world.level.block;

public class EnderChestBlock {
}
