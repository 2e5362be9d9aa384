// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomSwimmingGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.phys.Vec3;

public class RandomSwimmingGoal extends RandomStrollGoal {
    public RandomSwimmingGoal(PathfinderMob mob, double speed, int interval) { super(mob, speed, interval); }

    @Override
    protected Vec3 m_7037_() { return BehaviorUtils.m_147444_(f_25725_, 10, 7); }
}
