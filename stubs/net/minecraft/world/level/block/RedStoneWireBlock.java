// Stand-in for Minecraft's net.minecraft.world.level.block.RedStoneWireBlock.
package net.minecraft.world.level.block;

public class RedStoneWireBlock {
}
