// Stand-in for Minecraft's net.minecraft.world.entity.monster.Monster.
package net.minecraft.world.entity.monster;

public class Monster {
}
