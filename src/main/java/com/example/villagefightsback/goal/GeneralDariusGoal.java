package com.example.villagefightsback.goal;

import com.example.villagefightsback.GeneralDariusEntity;
import com.example.villagefightsback.NavThrottle;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * General Darius' hunt. Every second he picks the biggest threat around him, walks up to it and
 * strikes it, and fires his Limbo beam at it whenever he sees it out of reach and the beam is
 * charged. With nothing to hunt he walks back to his home brain node, and after a minute of that he
 * is dismissed: he refunds his emeralds to the node and leaves. A Darius without a home stays.
 */
public class GeneralDariusGoal extends Goal {

    private static final int RETARGET = 20;
    private static final int ATTACK_INTERVAL = 20;
    private static final int DISMISS_AFTER = 1200;
    private static final double SPEED = 1.0;
    private static final double REACH_SQR = 9.0;
    /** How near his home node he waits. */
    private static final double HOME_RANGE = 8.0;

    private final GeneralDariusEntity darius;
    private int attackCooldown;
    private int idle;

    public GeneralDariusGoal(GeneralDariusEntity darius) {
        this.darius = darius;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return darius.m_6084_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (attackCooldown > 0) attackCooldown--;
        LivingEntity t = darius.m_5448_();
        if (darius.f_19797_ % RETARGET == 0 || (t != null && !t.m_6084_())) {
            t = darius.pickBiggestThreat();
            darius.m_6710_(t);
        }
        if (t == null || !t.m_6084_()) {
            idle();
            return;
        }
        idle = 0;
        darius.m_21563_().m_24960_(t, 30.0F, 30.0F);
        if (darius.m_20280_(t) <= REACH_SQR) {
            darius.m_21573_().m_26573_();
            if (attackCooldown <= 0) {
                darius.m_6674_(InteractionHand.MAIN_HAND);
                darius.m_7327_(t);
                attackCooldown = ATTACK_INTERVAL;
            }
        } else {
            NavThrottle.follow(darius, t, SPEED);
            if (darius.m_21574_().m_148306_(t)) darius.tryFireBeamAt(t);
        }
    }

    private void idle() {
        if (darius.getHomeBrain() == null) return;
        BlockPos home = darius.getHomeBrainPos();
        if (home != null && darius.m_20275_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5)
                > HOME_RANGE * HOME_RANGE) {
            NavThrottle.goTo(darius, home.m_123341_() + 0.5, home.m_123342_() + 1.0, home.m_123343_() + 0.5, SPEED);
        }
        if (++idle >= DISMISS_AFTER) darius.refundAndDespawn();
    }
}
