// Stand-in for Minecraft's net.minecraft.world.entity.animal.Wolf.
package net.minecraft.world.entity.animal;

public class Wolf {
}
