// Stand-in for Minecraft's net.minecraft.world.entity.animal.Cat.
package net.minecraft.world.entity.animal;

public class Cat {
}
