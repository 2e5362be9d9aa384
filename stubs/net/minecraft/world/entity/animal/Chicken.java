// Stand-in for Minecraft's net.minecraft.world.entity.animal.Chicken.
package net.minecraft.world.entity.animal;

public class Chicken {
}
