// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.world.entity.*;

// One chance in `interval` a tick: targets the nearest living T within follow range that the filter accepts.
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    private final int interval;
    private final Predicate<LivingEntity> filter;

    /**
     * mustReach is ignored here; in the game it makes the goal skip targets the mob can't path to.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> filter) {
        super(mob, mustSee);
        this.targetType = type;
        this.interval = interval;
        this.filter = filter;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this(mob, type, 10, mustSee, false, null); }

    @Override
    public boolean m_8036_() {
        if (interval > 0 && mob.m_217043_().m_188503_(interval) != 0) return false;
        double r = followDistance();
        target = mob.m_9236_().m_6443_(targetType, mob.m_20191_().inflate(r, 4, r),
                e -> e != mob && e.m_6084_() && mob.m_6779_(e) && (filter == null || filter.test(e))
                        && (!mustSee || mob.m_21574_().m_148306_(e)))
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return target != null;
    }
}
