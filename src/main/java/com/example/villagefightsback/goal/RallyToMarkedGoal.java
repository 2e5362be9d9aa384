/*
 * Makes a mob that has no living target go after the nearest emerald-marked entity within rally
 * range, and keeps it on that entity until it dies, loses its mark or moves out of range.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.EmeraldMarker;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class RallyToMarkedGoal extends Goal {
    private final Mob mob;
    private LivingEntity marked;

    public RallyToMarkedGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_5448_() != null && mob.m_5448_().m_6084_()) return false;   // already engaged
        marked = EmeraldMarker.nearest(mob, EmeraldMarker.RALLY_RANGE);
        return marked != null;
    }

    @Override
    public boolean m_8045_() {
        return marked != null && marked.m_6084_() && EmeraldMarker.isMarked(marked)
                && mob.m_20280_(marked) <= EmeraldMarker.RALLY_RANGE * EmeraldMarker.RALLY_RANGE;   // threat left the area = disengage
    }

    @Override
    public void m_8056_() { mob.m_6710_(marked); }

    @Override
    public void m_8037_() {
        // Sets the marked entity as target again on each tick, so a target set elsewhere is
        // replaced while this goal runs.
        if (mob.m_5448_() != marked) mob.m_6710_(marked);
    }

    /**
     * The target is cleared only if it is still the marked entity.
     */
    @Override
    public void m_8041_() { if (mob.m_5448_() == marked) mob.m_6710_(null); marked = null; }
}
