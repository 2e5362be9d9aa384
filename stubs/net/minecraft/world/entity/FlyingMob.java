// Stand-in for Minecraft's net.minecraft.world.entity.FlyingMob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Only sets a flag when built, whereas the game's FlyingMob overrides travel and fall damage.
 */
public abstract class FlyingMob extends Mob {
    protected FlyingMob(EntityType<? extends FlyingMob> type, Level level) {
        super(type, level);
        m_20242_(true);
    }
}
