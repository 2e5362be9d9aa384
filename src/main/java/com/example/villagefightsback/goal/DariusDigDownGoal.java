/*
 * Makes Darius dig straight down toward a target that sits below him and cannot be reached on
 * foot. Starting needs the target more than 1.5 blocks lower, while continuing only needs it more
 * than 1.0 lower, so small height changes don't toggle the goal. The costly path check runs only
 * on a 10-tick cadence staggered by entity id. While running, each tick breaks every diggable
 * block in the layer under his footprint, and the same footprint scan decides whether any such
 * block exists.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.GeneralDariusEntity;
import com.example.villagefightsback.LimboGear;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;

public class DariusDigDownGoal extends Goal {

    private static final int RECHECK = 10;

    private final GeneralDariusEntity darius;

    public DariusDigDownGoal(GeneralDariusEntity darius) {
        this.darius = darius;
        m_7021_(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = darius.m_5448_();
        if (t == null || !t.m_6084_() || !darius.m_20096_()) return false;
        if (t.m_20186_() >= darius.m_20186_() - 1.5) return false;  // not below him anyway
        // pathfinding is costly, so only check reachability on the recheck cadence;
        // dig only when the target can't be reached by walking
        if (!stuckCheckDue()) return false;
        // Walking wins: if a full path to the target exists, no digging starts.
        if (canReach(t)) return false;
        return hasDiggableBelow();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = darius.m_5448_();
        if (t == null || !t.m_6084_() || !darius.m_20096_()) return false;
        if (t.m_20186_() >= darius.m_20186_() - 1.0) return false;  // came up to him - stop digging
        // stop once the target can be reached by walking again
        if (stuckCheckDue() && canReach(t)) return false;
        return hasDiggableBelow();
    }

    /** True every RECHECK ticks, staggered by entity id. */
    private boolean stuckCheckDue() {
        // Adding the id spreads checks across entities; for example, tick 37 with id 13 gives 50,
        // which is due.
        return (darius.f_19797_ + darius.m_19879_()) % RECHECK == 0;
    }

    private boolean canReach(LivingEntity t) {
        Path p = darius.m_21573_().m_6570_(t, 1);
        // A returned path is not enough on its own; it must actually reach the target.
        return p != null && p.m_77403_();
    }

    private static final float MAX_DESTROY = 30f;  // blocks this hard or harder are never dug

    @Override
    public void m_8037_() {
        if (!(darius.m_9236_() instanceof ServerLevel level)) return;
        // break one layer under his whole footprint
        AABB box = darius.m_20191_();
        // The layer below is the floor of the box bottom minus one, so feet at y 64.0 dig at y 63.
        // The 0.01 insets stop an edge lying exactly on a block boundary from adding a column:
        // minX 2.0 and maxX 3.0 give only column 2.
        int y = Mth.m_14107_(box.f_82289_) - 1;
        int minX = Mth.m_14107_(box.f_82288_ + 0.01);
        int maxX = Mth.m_14107_(box.f_82291_ - 0.01);
        int minZ = Mth.m_14107_(box.f_82290_ + 0.01);
        int maxZ = Mth.m_14107_(box.f_82293_ - 0.01);
        BlockPos.MutableBlockPos mut = new BlockPos.MutableBlockPos();
        boolean broke = false;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                mut.m_122178_(x, y, z);
                if (!isDiggable(level, mut)) continue;
                // Blocks are broken with drops, credited to Darius.
                level.m_46953_(mut.m_7949_(), true, darius);   // with drops
                broke = true;
            }
        }
        if (broke) darius.m_6674_(InteractionHand.MAIN_HAND);
    }

    private boolean hasDiggableBelow() {
        if (!(darius.m_9236_() instanceof ServerLevel level)) return false;
        AABB box = darius.m_20191_();
        int y = Mth.m_14107_(box.f_82289_) - 1;
        int minX = Mth.m_14107_(box.f_82288_ + 0.01);
        int maxX = Mth.m_14107_(box.f_82291_ - 0.01);
        int minZ = Mth.m_14107_(box.f_82290_ + 0.01);
        int maxZ = Mth.m_14107_(box.f_82293_ - 0.01);
        BlockPos.MutableBlockPos mut = new BlockPos.MutableBlockPos();
        // ANY diggable cell under his footprint is enough
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                mut.m_122178_(x, y, z);
                if (isDiggable(level, mut)) return true;
            }
        }
        return false;
    }

    private static boolean isDiggable(ServerLevel level, BlockPos pos) {
        BlockState s = level.m_8055_(pos);
        if (s.m_60795_()) return false;
        // never dig through a phase door
        if (LimboGear.isPhaseDoor(s)) return false;
        if (s.m_60713_(Blocks.f_50752_)) return false;
        float hardness = s.m_60800_(level, pos);
        // Negative hardness and hardness of 30 or more are both rejected, so unbreakable and very
        // hard blocks are never dug.
        return hardness >= 0f && hardness < MAX_DESTROY;
    }
}
