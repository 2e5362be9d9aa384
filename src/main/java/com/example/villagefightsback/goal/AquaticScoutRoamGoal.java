/*
 * Chooses the next swim destination for a water mob so that it drifts away from brain nodes. The
 * overridden target method asks nearestNode for the closest node in the mob's own dimension. It
 * then draws SAMPLES candidates, scores each one by its distance from that node, or from the mob
 * when there is no node, and returns the highest scorer.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeData;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.phys.Vec3;

/** Vanilla random swimming, but of its 5 candidates it keeps the farthest one
 *  from the nearest brain node in this dimension (or from the mob itself when
 *  there is none). Falls back to vanilla when no candidate is found. */
public class AquaticScoutRoamGoal extends RandomSwimmingGoal {

    private static final int H_RANGE = 24;
    private static final int V_RANGE = 8;
    private static final int SAMPLES = 5;

    public AquaticScoutRoamGoal(PathfinderMob mob, double speed, int interval) {
        super(mob, speed, interval);
    }

    @Override
    @Nullable
    protected Vec3 m_7037_() {
        Vec3 nearestNode = nearestNode();
        Vec3 best = null;
        // Starting at -1 means the first non-null candidate always wins, even when its score is
        // zero.
        double bestDist = -1;
        for (int i = 0; i < SAMPLES; i++) {
            Vec3 candidate = BehaviorUtils.m_147444_(f_25725_, H_RANGE, V_RANGE);
            // If every draw comes back null, best stays null and the superclass picks the
            // destination instead.
            if (candidate == null) continue;
            // For example, with no nodes, candidates scoring 10 and 40 from the mob leave the 40
            // one chosen.
            double score = nearestNode == null
                    ? f_25725_.m_20182_().m_82557_(candidate) : candidate.m_82557_(nearestNode);
            if (score > bestDist) {
                bestDist = score;
                best = candidate;
            }
        }
        return best != null ? best : super.m_7037_();
    }

    @Nullable
    private Vec3 nearestNode() {
        // Nodes are read only through a server level; on any other level no node is used.
        if (!(f_25725_.m_9236_() instanceof ServerLevel serverLevel)) return null;
        BlockPos best = null;
        double bestDist2 = Double.MAX_VALUE;
        for (GlobalPos gp : BrainNodeData.get(serverLevel.m_7654_()).blocks()) {
            // Nodes in other dimensions are skipped, since their coordinates are not comparable.
            if (!gp.m_122640_().equals(serverLevel.m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(f_25725_.m_20183_());
            // Strict less-than keeps the first of two equally near nodes.
            if (d < bestDist2) { bestDist2 = d; best = gp.m_122646_(); }
        }
        return best == null ? null : Vec3.m_82512_(best);
    }
}
