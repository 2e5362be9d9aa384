// Stand-in for Minecraft's net.minecraft.world.level.block.BaseRailBlock.
package net.minecraft.world.level.block;

public class BaseRailBlock {
}
