// Stand-in for Minecraft's net.minecraft.world.level.GameType.
package net.minecraft.world.level;

/**
 * SPECTATOR's ordinal is 2 here, but 3 in the game, which has ADVENTURE before it.
 */
public enum GameType { SURVIVAL, CREATIVE, SPECTATOR }
