// Stand-in for Minecraft's net.minecraft.world.level.block.AttachedStemBlock.
package net.minecraft.world.level.block;

public class AttachedStemBlock {
}
