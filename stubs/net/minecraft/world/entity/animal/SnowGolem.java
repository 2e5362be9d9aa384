// Stand-in for Minecraft's net.minecraft.world.entity.animal.SnowGolem.
package net.minecraft.world.entity.animal;

public class SnowGolem {
}
