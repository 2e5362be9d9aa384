package com.example.villagefightsback;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The phantom of Limbo: three times the normal size, it flies through bedrock and walls alike,
 * picks up the player it hunts and carries them off through a wall, and bites between carries.
 * Drops Limbo Membrane.
 * Players in the full Limbo set are left alone ({@link LimboGear}).
 */
public class LimboPhantomEntity extends Phantom {
    private static final double SPEED = 0.5;
    /** How long a carry lasts at least, and the rest after letting go. */
    private static final int CARRY_TICKS = 100, REST_TICKS = 200;

    private LivingEntity carried;
    private Vec3 heading = Vec3.f_82478_;
    private int carryTicks, rest;

    public LimboPhantomEntity(EntityType<? extends Phantom> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 60.0).m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, false, false, null));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (carried != null) {
            carry();
            return;
        }
        if (rest > 0) rest--;
        LivingEntity t = m_5448_();
        if (t == null || !t.m_6084_()) return;
        Vec3 to = t.m_20182_().m_82520_(0, t.m_20206_(), 0).m_82546_(m_20182_());
        if (to.m_82553_() <= m_20205_()) {
            if (rest == 0) {
                // grab it and keep flying the way it came
                carried = t;
                carryTicks = 0;
                heading = new Vec3(to.f_82479_, 0, to.f_82481_);
                heading = heading.m_82553_() < 1.0e-4 ? m_20154_() : heading.m_82541_();
                return;
            }
            if (f_19797_ % 20 == 0) m_7327_(t);
        }
        fly(to.m_82541_().m_82490_(SPEED));
    }

    /** Carries its prey along its heading, slowly climbing, and lets go in open air once the time is up. */
    private void carry() {
        carryTicks++;
        boolean clear = m_9236_().m_8055_(carried.m_20183_()).m_60795_()
                && m_9236_().m_8055_(carried.m_20183_().m_7494_()).m_60795_();
        if (!carried.m_6084_() || carryTicks >= CARRY_TICKS && clear) {
            carried = null;
            rest = REST_TICKS;
            return;
        }
        fly(heading.m_82490_(SPEED).m_82520_(0, 0.05, 0));
        carried.m_6021_(m_20185_(), m_20186_() - carried.m_20206_(), m_20189_());
        carried.f_19789_ = 0;
    }

    /** Moves straight by {@code step}, through any block, facing and pitched along its flight. */
    private void fly(Vec3 step) {
        m_20334_(0, 0, 0);
        m_6034_(m_20185_() + step.f_82479_, m_20186_() + step.f_82480_, m_20189_() + step.f_82481_);
        double horizontal = Math.sqrt(step.f_82479_ * step.f_82479_ + step.f_82481_ * step.f_82481_);
        m_146922_((float) (Math.atan2(step.f_82481_, step.f_82479_) * (180.0 / Math.PI)) - 90.0f);
        m_146926_((float) -(Math.atan2(step.f_82480_, horizontal) * (180.0 / Math.PI)));
        f_20883_ = m_146908_();
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        m_19983_(new ItemStack(ModItems.LIMBO_MEMBRANE.get(), 1 + f_19796_.m_188503_(looting + 1)));
    }
}
