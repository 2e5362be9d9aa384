// Stand-in for Minecraft's net.minecraft.world.entity.animal.FlyingAnimal.
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
}
