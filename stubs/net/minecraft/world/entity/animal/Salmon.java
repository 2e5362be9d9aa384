// Stand-in for Minecraft's net.minecraft.world.entity.animal.Salmon.
package net.minecraft.world.entity.animal;

public class Salmon {
}
