// Stand-in for Minecraft's net.minecraft.world.entity.ai.util.DefaultRandomPos.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Random standing spots (air with a solid block under it) within h blocks across and v up or down.
public class DefaultRandomPos {
    public static Vec3 getPos(PathfinderMob mob, int h, int v) { return pick(mob, h, v, null); }

    public static Vec3 m_148407_(PathfinderMob mob, int h, int v, Vec3 avoid) { return pick(mob, h, v, avoid); }

    private static Vec3 pick(PathfinderMob mob, int h, int v, Vec3 avoid) {
        Level level = mob.m_9236_();
        for (int i = 0; i < 10; i++) {
            int dx = mob.m_217043_().m_188503_(2 * h + 1) - h, dz = mob.m_217043_().m_188503_(2 * h + 1) - h;
            // Away from `avoid`: only offsets pointing away from it.
            if (avoid != null && dx * (mob.m_20185_() - avoid.f_82479_) + dz * (mob.m_20189_() - avoid.f_82481_) <= 0) continue;
            BlockPos p = mob.m_20183_().m_7918_(dx, v, dz);
            for (int k = 0; k <= 2 * v; k++, p = p.m_7495_()) {
                if (!level.m_8055_(p).m_280555_() && level.m_8055_(p.m_7495_()).m_280555_()) return Vec3.m_82512_(p);
            }
        }
        return null;
    }
}
