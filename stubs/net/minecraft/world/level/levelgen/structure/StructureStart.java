// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
}
