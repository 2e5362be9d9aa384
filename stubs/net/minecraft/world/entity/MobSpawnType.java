// Stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType.
package net.minecraft.world.entity;

public enum MobSpawnType { MOB_SUMMONED, EVENT, CONVERSION, SPAWN_EGG, COMMAND }
