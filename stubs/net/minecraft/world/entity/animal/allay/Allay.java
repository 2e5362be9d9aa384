// Stand-in for Minecraft's net.minecraft.world.entity.animal.allay.Allay.
package net.minecraft.world.entity.animal.allay;

public class Allay {
}
