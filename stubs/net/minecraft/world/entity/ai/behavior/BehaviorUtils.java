// Stand-in for Minecraft's net.minecraft.world.entity.ai.behavior.BehaviorUtils.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class BehaviorUtils {
    // A random water block within h across and v up or down, or null after ten misses.
    public static Vec3 m_147444_(PathfinderMob mob, int h, int v) {
        for (int i = 0; i < 10; i++) {
            BlockPos p = mob.m_20183_().m_7918_(mob.m_217043_().m_188503_(2 * h + 1) - h,
                    mob.m_217043_().m_188503_(2 * v + 1) - v, mob.m_217043_().m_188503_(2 * h + 1) - h);
            if (!mob.m_9236_().m_6425_(p).m_76178_()) return Vec3.m_82512_(p);
        }
        return null;
    }
}
