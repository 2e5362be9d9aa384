// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

// Keeps the chosen target while it lives, can be attacked and stays within follow range.
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    protected LivingEntity target;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    protected double followDistance() {
        var a = mob.m_21051_(Attributes.f_22277_);
        return a == null ? 16 : a.m_22135_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) t = target;
        if (t == null || !t.m_6084_() || !mob.m_6779_(t)) return false;
        if (mob.m_20280_(t) > followDistance() * followDistance()) return false;
        // Drops the target the first tick it is unseen; the game's goal allows 60 unseen ticks
        // first.
        if (mustSee && !mob.m_21574_().m_148306_(t)) return false;
        mob.m_6710_(t);
        return true;
    }

    @Override public void m_8056_() { mob.m_6710_(target); }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        target = null;
    }
}
