// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
