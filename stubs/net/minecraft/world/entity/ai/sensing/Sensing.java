// Stand-in for Minecraft's net.minecraft.world.entity.ai.sensing.Sensing.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    // Line of sight: no solid block on the line from eye to eye (sampled every quarter block).
    public boolean m_148306_(Entity e) {
        if (e.m_9236_() != mob.m_9236_()) return false; // the game's LivingEntity.hasLineOfSight: none into another level
        Vec3 a = mob.m_146892_(), b = e.m_146892_();
        int n = (int) Math.ceil(Math.sqrt(a.m_82557_(b)) * 4);
        for (int i = 1; i < n; i++) {
            double t = (double) i / n;
            BlockPos p = BlockPos.m_274561_(a.f_82479_ + (b.f_82479_ - a.f_82479_) * t, a.f_82480_ + (b.f_82480_ - a.f_82480_) * t, a.f_82481_ + (b.f_82481_ - a.f_82481_) * t);
            if (mob.m_9236_().m_8055_(p).m_280555_()) return false;
        }
        return true;
    }
}
