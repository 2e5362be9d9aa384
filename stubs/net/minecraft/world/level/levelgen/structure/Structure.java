// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure.
package net.minecraft.world.level.levelgen.structure;

// A kind of structure (a village, ...); it is known by its registry id.
public class Structure {
}
