package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;

/**
 * The village's stage-2 golem: an iron golem with 150 HP that punches what comes close and fires
 * its built-in turret at its target from farther off.
 */
public class DefenderGolemEntity extends IronGolem {
    /** Turret range. */
    private static final double RANGE = 24.0;
    /** Closer than this the golem punches and the turret rests. */
    private static final double PUNCH_RANGE = 3.0;
    private static final float BULLET_DAMAGE = 10.0f;
    private static final int FIRE_INTERVAL = 20;

    private int fireCooldown;

    public DefenderGolemEntity(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_28883_() {
        return IronGolem.m_28883_().m_22268_(Attributes.f_22276_, 150.0);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) return;
        if (fireCooldown > 0) {
            fireCooldown--;
            return;
        }
        LivingEntity t = this.m_5448_();
        if (t == null || !t.m_6084_() || !this.m_21574_().m_148306_(t)) return;
        double d = this.m_20280_(t);
        if (d > RANGE * RANGE || d < PUNCH_RANGE * PUNCH_RANGE) return;
        CombatUtil.aimAt(this, t);
        fireCooldown = fireAt(t, d);
    }

    /** Fires the turret at the target (distSqr away); returns the ticks until the next shot. */
    protected int fireAt(LivingEntity target, double distSqr) {
        BulletEntity.fire(this, target, BULLET_DAMAGE);
        return FIRE_INTERVAL;
    }
}
