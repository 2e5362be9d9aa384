// Stand-in for Minecraft's net.minecraft.world.entity.projectile.FireworkRocketEntity.
package net.minecraft.world.entity.projectile;

public class FireworkRocketEntity {
}
