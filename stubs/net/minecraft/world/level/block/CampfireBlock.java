// Stand-in for Minecraft's net.minecraft.world.level.block.CampfireBlock.
package net.minecraft.world.level.block;

public class CampfireBlock {
}
