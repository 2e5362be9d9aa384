package com.example.villagefightsback.goal;

import com.example.villagefightsback.ExpansionManager;
import com.example.villagefightsback.NavThrottle;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * The one-shot job of a founding settler: spread away from the brain node
 * and the other founding settlers for a second, then place the house TNT at
 * a free spot facing the node. Gives up if no spot works in time.
 */
public class FoundingSettlerGoal extends Goal {
    private static final int SCATTER_TICKS = 20; // 1 second before the TNT goes in
    private static final double SPACING = 5.0;
    private static final double WANDER_SPEED = 1.15;

    private final Villager villager;
    private final BlockPos brainNode;
    private int startTick;

    public FoundingSettlerGoal(Villager villager, BlockPos brainNode) {
        this.villager = villager;
        this.brainNode = brainNode;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    private boolean placed;
    private static final int MAX_SEEK = 300;

    @Override
    public boolean m_8036_() {
        return !placed && villager.m_9236_() instanceof ServerLevel
                && villager.getPersistentData().m_128471_("vgun_founding");
    }

    @Override
    public boolean m_8045_() {
        return !placed;
    }

    @Override
    public void m_8056_() {
        startTick = villager.f_19797_;
    }

    @Override
    public void m_8037_() {
        if (villager.f_19797_ - startTick < SCATTER_TICKS) {
            scatter();
            return;
        }
        if (placeTnt()) {
            placed = true; // job done
            return;
        }
        // No free spot here yet: keep spreading, and give up after MAX_SEEK
        // more ticks.
        scatter();
        if (villager.f_19797_ - startTick > SCATTER_TICKS + MAX_SEEK) {
            villager.getPersistentData().m_128473_("vgun_founding");
            placed = true;
        }
    }

    /** Head away from the nearest other settler, or wander outward from the
     * node when idle. */
    private void scatter() {
        Villager other = nearestOtherSettler();
        if (other != null && villager.m_20280_(other) < SPACING * SPACING) {
            Vec3 away = villager.m_20182_().m_82546_(other.m_20182_());
            if (away.m_82556_() < 1e-4) away = new Vec3(1, 0, 0);
            away = away.m_82541_().m_82490_(6);
            moveTo(villager.m_20183_().m_7918_((int) Math.round(away.f_82479_), 0,
                    (int) Math.round(away.f_82481_)));
        } else if (villager.m_21573_().m_26571_()) {
            // No settler close by and idle: take a short step roughly away
            // from the node.
            double awayAng = Math.atan2(villager.m_20189_() - brainNode.m_123343_(),
                    villager.m_20185_() - brainNode.m_123341_());
            double ang = awayAng + (villager.m_217043_().m_188500_() - 0.5) * Math.PI;
            int r = 3 + villager.m_217043_().m_188503_(4);
            moveTo(villager.m_20183_().m_7918_((int) Math.round(Math.cos(ang) * r), 0,
                    (int) Math.round(Math.sin(ang) * r)));
        }
    }

    /** Targets closer than this to the node are pushed out to this radius. */
    private static final int SAFE_RADIUS = 6;

    private void moveTo(BlockPos t) {
        t = keepClearOfBrainNode(t);
        NavThrottle.goTo(villager, t.m_123341_() + 0.5, t.m_123342_(), t.m_123343_() + 0.5, WANDER_SPEED);
    }

    private BlockPos keepClearOfBrainNode(BlockPos t) {
        double dx = t.m_123341_() - brainNode.m_123341_();
        double dz = t.m_123343_() - brainNode.m_123343_();
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d >= SAFE_RADIUS) return t;
        if (d < 1e-4) { dx = 1; dz = 0; d = 1; } // node dead-center: any direction
        double s = SAFE_RADIUS / d;
        return new BlockPos((int) Math.round(brainNode.m_123341_() + dx * s),
                t.m_123342_(),
                (int) Math.round(brainNode.m_123343_() + dz * s));
    }

    private Villager nearestOtherSettler() {
        List<Villager> others = villager.m_9236_().m_6443_(Villager.class,
                villager.m_20191_().m_82400_(8),
                v -> v != villager && v.m_6084_()
                        && v.getPersistentData().m_128471_("vgun_founding"));
        Villager best = null;
        double bestSqr = Double.MAX_VALUE;
        for (Villager v : others) {
            double s = villager.m_20280_(v);
            if (s < bestSqr) {
                bestSqr = s;
                best = v;
            }
        }
        return best;
    }

    private boolean placeTnt() {
        ServerLevel level = (ServerLevel) villager.m_9236_();
        BlockPos pos = keepClearOfBrainNode(villager.m_20183_());
        int color = ExpansionManager.houseTnt(level, brainNode);
        if (!ExpansionManager.footprintFree(level, pos,
                ExpansionManager.clearanceFor(color))) {
            return false;
        }
        // Face the node; fall back to the villager's facing if that is vertical.
        Direction face = Direction.m_122372_(brainNode.m_123341_() - pos.m_123341_(), 0.0F,
                brainNode.m_123343_() - pos.m_123343_());
        if (face.m_122434_().m_122478_()) {
            face = villager.m_6350_();
        }
        BlockState tnt = ExpansionManager.houseTntState(level, brainNode, face);
        level.m_7731_(pos, tnt, 3);
        return true;
    }
}
