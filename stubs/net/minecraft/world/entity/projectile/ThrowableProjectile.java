// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    // Leaves from the thrower's eyes.
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity thrower, Level level) {
        this(type, thrower.m_20185_(), thrower.m_20188_() - 0.1, thrower.m_20189_(), level);
        setOwner(thrower);
    }

    protected float gravity() { return 0.03f; }

    @Override
    public void m_8119_() {
        baseTick();
        fly(m_20068_() ? 0 : gravity());
    }
}
