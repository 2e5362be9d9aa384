// Stand-in for Minecraft's net.minecraft.world.level.block.SugarCaneBlock.
package net.minecraft.world.level.block;

public class SugarCaneBlock {
}
