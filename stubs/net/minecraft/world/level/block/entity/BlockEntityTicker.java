// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityTicker.
package net.minecraft.world.level.block.entity;

public class BlockEntityTicker {
}
