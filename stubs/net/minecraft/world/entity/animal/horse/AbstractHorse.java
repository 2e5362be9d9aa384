// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.AbstractHorse.
package net.minecraft.world.entity.animal.horse;

public class AbstractHorse {
}
