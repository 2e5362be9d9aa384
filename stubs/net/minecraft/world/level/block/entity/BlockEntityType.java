// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType.
package net.minecraft.world.level.block.entity;

public class BlockEntityType {
}
