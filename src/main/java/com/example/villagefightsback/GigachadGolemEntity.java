package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;

/**
 * The village's stage-4 golem: a gold-plated Defender Golem with 200 HP whose turret is a rocket
 * launcher, with gunfire for targets too close for a rocket.
 */
public class GigachadGolemEntity extends DefenderGolemEntity {
    private static final float MAX_HEALTH = 200.0F;
    /** Targets closer than this get bullets instead of rockets. */
    private static final double MIN_ROCKET_RANGE = 8.0;
    private static final int ROCKET_INTERVAL = 40;

    public GigachadGolemEntity(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
        // Registered with the iron golem's attributes; the plating doubles its health.
        this.m_21051_(Attributes.f_22276_).m_22100_(MAX_HEALTH);
        this.m_21153_(MAX_HEALTH);
    }

    @Override
    protected int fireAt(LivingEntity target, double distSqr) {
        if (distSqr < MIN_ROCKET_RANGE * MIN_ROCKET_RANGE) return super.fireAt(target, distSqr);
        RocketEntity.fire(this, target);
        return ROCKET_INTERVAL;
    }
}
