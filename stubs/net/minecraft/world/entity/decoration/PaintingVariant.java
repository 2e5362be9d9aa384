// Stand-in for Minecraft's net.minecraft.world.entity.decoration.PaintingVariant.
package net.minecraft.world.entity.decoration;

// Size in pixels (16 a block).
public record PaintingVariant(int width, int height) {
}
