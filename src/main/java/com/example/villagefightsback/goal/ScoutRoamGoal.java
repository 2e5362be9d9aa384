package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeEvents;

import javax.annotation.Nullable;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.phys.Vec3;

/** Vanilla random stroll, but of its 5 candidates it keeps the farthest one from the nearest
 *  brain node in this dimension (or from the mob itself when there is none), so land scouts
 *  wander beyond their spawning area. The land twin of {@link AquaticScoutRoamGoal}. */
public class ScoutRoamGoal extends RandomStrollGoal {

    private static final int SAMPLES = 5;

    public ScoutRoamGoal(PathfinderMob mob, double speed) {
        super(mob, speed);
    }

    @Override
    @Nullable
    protected Vec3 m_7037_() {
        Vec3 nearestNode = nearestNode();
        Vec3 best = null;
        double bestDist = -1;
        for (int i = 0; i < SAMPLES; i++) {
            Vec3 candidate = super.m_7037_();
            if (candidate == null) continue;
            double score = nearestNode == null
                    ? f_25725_.m_20182_().m_82557_(candidate) : candidate.m_82557_(nearestNode);
            if (score > bestDist) {
                bestDist = score;
                best = candidate;
            }
        }
        return best;
    }

    @Nullable
    private Vec3 nearestNode() {
        if (!(f_25725_.m_9236_() instanceof ServerLevel serverLevel)) return null;
        GlobalPos gp = BrainNodeEvents.nearestNodeTo(serverLevel, f_25725_.m_20183_(), Double.MAX_VALUE);
        return gp == null ? null : Vec3.m_82512_(gp.m_122646_());
    }
}
