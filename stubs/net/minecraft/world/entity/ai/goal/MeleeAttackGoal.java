// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;

// Walks at the target and hits it (doHurtTarget) when in reach, every 20 ticks.
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speed;
    private final boolean followWithoutSight;
    private int cooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followWithoutSight) {
        this.mob = mob;
        this.speed = speed;
        this.followWithoutSight = followWithoutSight;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Any live target is enough here; the game's goal also needs a path or reach to it, checked at
     * most once a second.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_() && (followWithoutSight || mob.m_21574_().m_148306_(t));
    }

    @Override public void m_8056_() { cooldown = 0; }
    @Override public void m_8041_() { mob.m_21573_().m_26573_(); }

    @Override
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21563_().m_24960_(t, 30, 30);
        mob.m_21573_().moveTo(t, speed);
        if (cooldown > 0) cooldown--;
        double reach = mob.m_20205_() * 2 * mob.m_20205_() * 2 + t.m_20205_();
        if (cooldown <= 0 && mob.m_20280_(t) <= reach) {
            cooldown = 20;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(t);
        }
    }
}
