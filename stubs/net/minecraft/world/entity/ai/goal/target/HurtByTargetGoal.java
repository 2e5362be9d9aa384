// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

// Targets whatever hurt the mob last, once per hurt.
public class HurtByTargetGoal extends TargetGoal {
    private int seenHurt;

    /**
     * Alerts no allies and ignores no attacker types, unlike the game's goal.
     */
    public HurtByTargetGoal(PathfinderMob mob) {
        super(mob, true);
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        var by = mob.getLastHurtByMob();
        return by != null && by != mob && mob.lastHurtTick() != seenHurt && by.m_6084_() && mob.m_6779_(by);
    }

    @Override
    public void m_8056_() {
        target = mob.getLastHurtByMob();
        seenHurt = mob.lastHurtTick();
        super.m_8056_();
    }
}
