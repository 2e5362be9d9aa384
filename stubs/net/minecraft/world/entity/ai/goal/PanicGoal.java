// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.PanicGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

// Runs off to a random spot for a while after being hurt.
public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speed;

    public PanicGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() { return mob.getLastHurtByMob() != null && mob.f_19797_ - mob.lastHurtTick() < 100; }
    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }

    @Override
    public void m_8056_() {
        Vec3 p = DefaultRandomPos.getPos(mob, 5, 4);
        if (p != null) mob.m_21573_().m_26519_(p.f_82479_, p.f_82480_, p.f_82481_, speed);
    }
}
