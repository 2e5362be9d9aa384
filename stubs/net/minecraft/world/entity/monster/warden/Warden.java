// Stand-in for Minecraft's net.minecraft.world.entity.monster.warden.Warden.
package net.minecraft.world.entity.monster.warden;

public class Warden {
}
