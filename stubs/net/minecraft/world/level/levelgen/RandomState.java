// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState.
package net.minecraft.world.level.levelgen;

// The noise state of a generator; the flat ground needs none.
public class RandomState {
}
