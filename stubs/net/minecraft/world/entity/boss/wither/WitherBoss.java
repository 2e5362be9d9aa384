// Stand-in for Minecraft's net.minecraft.world.entity.boss.wither.WitherBoss.
package net.minecraft.world.entity.boss.wither;

public class WitherBoss {
}
