// Stand-in for Minecraft's net.minecraft.world.level.block.Rotation.
package net.minecraft.world.level.block;

public class Rotation {
}
