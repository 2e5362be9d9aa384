// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

// Now and then (one chance in `interval` a tick) walks to a random spot nearby.
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;
    protected final double speed;
    protected final int interval;
    private Vec3 wanted;

    public RandomStrollGoal(PathfinderMob mob, double speed, int interval) {
        this.f_25725_ = mob;
        this.speed = speed;
        this.interval = interval;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    public RandomStrollGoal(PathfinderMob mob, double speed) { this(mob, speed, 120); }

    /**
     * No idle-time or rider check here; the game's goal won't start while ridden or after 100 idle
     * ticks.
     */
    @Override
    public boolean m_8036_() {
        if (f_25725_.m_217043_().m_188503_(interval) != 0) return false;
        wanted = m_7037_();
        return wanted != null;
    }

    protected Vec3 m_7037_() { return DefaultRandomPos.getPos(f_25725_, 10, 7); }

    @Override public boolean m_8045_() { return !f_25725_.m_21573_().m_26571_(); }
    @Override public void m_8056_() { f_25725_.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speed); }
    @Override public void m_8041_() { f_25725_.m_21573_().m_26573_(); }
}
