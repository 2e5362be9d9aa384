// Stand-in for Minecraft's net.minecraft.world.level.block.entity.ChestBlockEntity.
package net.minecraft.world.level.block.entity;

public class ChestBlockEntity {
}
