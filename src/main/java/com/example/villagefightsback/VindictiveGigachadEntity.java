package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;

/**
 * A Gigachad Golem of the fallen village, risen for the Vindictive Village Spirit. It turns on the
 * village and on players, and its turret shoots emerald virus arrows.
 */
public class VindictiveGigachadEntity extends GigachadGolemEntity {
    private static final double ARROW_SPEED = 3.0;
    private static final int ARROW_INTERVAL = 20;

    public VindictiveGigachadEntity(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        BrainNodeWardenEntity.addVindictiveTargets(this);
    }

    @Override
    protected int fireAt(LivingEntity target, double distSqr) {
        EmeraldVirusArrowEntity arrow = new EmeraldVirusArrowEntity(this.m_9236_(), this);
        BulletEntity.launchAt(arrow, this, target, ARROW_SPEED);
        this.m_9236_().m_7967_(arrow);
        return ARROW_INTERVAL;
    }
}
