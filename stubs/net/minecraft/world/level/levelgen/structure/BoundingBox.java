// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.BoundingBox.
package net.minecraft.world.level.levelgen.structure;

public class BoundingBox {
}
