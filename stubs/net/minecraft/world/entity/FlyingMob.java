// Stand-in for Minecraft's net.minecraft.world.entity.FlyingMob.
package net.minecraft.world.entity;

public class FlyingMob {
}
