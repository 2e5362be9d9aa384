// Stand-in for Minecraft's net.minecraft.world.entity.decoration.Painting.
package net.minecraft.world.entity.decoration;

public class Painting {
}
