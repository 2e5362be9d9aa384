// Stand-in for Minecraft's net.minecraft.world.entity.AgeableMob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Holds no age or breeding state, unlike the game's AgeableMob.
 */
public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
}
