// Stand-in for Minecraft's net.minecraft.world.level.block.DoorBlock.
package net.minecraft.world.level.block;

public class DoorBlock {
}
