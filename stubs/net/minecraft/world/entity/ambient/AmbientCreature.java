// Stand-in for Minecraft's net.minecraft.world.entity.ambient.AmbientCreature.
package net.minecraft.world.entity.ambient;

public class AmbientCreature {
}
