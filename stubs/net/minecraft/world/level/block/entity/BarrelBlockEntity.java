// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BarrelBlockEntity.
package net.minecraft.world.level.block.entity;

public class BarrelBlockEntity {
}
