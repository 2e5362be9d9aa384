package com.example.villagefightsback.goal;

import com.example.villagefightsback.ExpansionManager;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;

/**
 * One free settler's expansion job (see {@link ExpansionManager}): walk from
 * the brain-node column straight out along the given angle until past the
 * wall ring, find the first surface that is clear of other claims, plant the
 * settler's colored TNT, claim the spot and stand down.
 */
public class ExpansionSettlerGoal extends Goal {
    private static final double SPEED = 1.0;
    /**
     * Squared so it can be compared against horizSqr without a square root; 2.5 blocks gives 6.25.
     */
    private static final double REACH_SQR = 2.5 * 2.5;
    private static final int REPATH = 20;
    private static final int MAX_SEEK = 300;      // 15 s before standing down
    /** Distance beyond the wall radius where the search for a spot starts. */
    private static final double BUILD_RING = 11.0;
    /** Minimum distance of a spot beyond the wall radius. */
    private static final double WALL_CLEAR = 9.0;
    private static final double MIN_SPACING = 16.0;
    private static final int SURFACE_SEARCH = 4;

    private final Villager villager;
    private final BlockPos brainNode;
    private final double angle;
    private final double wallRadius;
    private final int tntColor;
    private final int placeDelay;
    private int startTick;
    private double extraOut;
    private int repathTimer;
    private boolean done;

    public ExpansionSettlerGoal(Villager villager, BlockPos brainNode,
                                double angle, double wallRadius, int tntColor,
                                int placeDelay) {
        this.villager = villager;
        this.brainNode = brainNode;
        this.angle = angle;
        this.wallRadius = wallRadius;
        this.tntColor = tntColor;
        this.placeDelay = placeDelay;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Requires a ServerLevel because each tick casts the level to one, and requires the
        // persistent expansion flag that finish() removes.
        return !this.done && villager.m_9236_() instanceof ServerLevel
                && villager.getPersistentData().m_128471_("vgun_expansion");
    }

    @Override
    public boolean m_8045_() {
        return !this.done && villager.getPersistentData().m_128471_("vgun_expansion");
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        startTick = villager.f_19797_;
    }

    /** Outward ray column for the current seek distance. */
    private BlockPos columnAt(double radius) {
        // The angle is in radians; offsets are rounded and Y stays at node height, so with angle 0
        // and radius 31 the column is 31 blocks along +X.
        return new BlockPos(
                brainNode.m_123341_() + (int) Math.round(Math.cos(angle) * radius),
                brainNode.m_123342_(),
                brainNode.m_123343_() + (int) Math.round(Math.sin(angle) * radius));
    }

    private static double horizSqr(BlockPos a, BlockPos b) {
        double dx = a.m_123341_() - b.m_123341_();
        double dz = a.m_123343_() - b.m_123343_();
        return dx * dx + dz * dz;
    }

    @Override
    public void m_8037_() {
        ServerLevel level = (ServerLevel) villager.m_9236_();
        int elapsed = villager.f_19797_ - startTick;
        // With wallRadius 20 the first column is 31 blocks out and each miss moves it 4 further:
        // 35, 39 and so on.
        BlockPos target = columnAt(wallRadius + BUILD_RING + extraOut);

        // The timer starts at 0, so the first tick issues a path, and it re-issues one every 20
        // ticks.
        if (--repathTimer <= 0) {
            villager.m_21573_().m_26519_(target.m_123341_() + 0.5,
                    villager.m_20186_(), target.m_123343_() + 0.5, SPEED);
            repathTimer = REPATH;
        }
        // Within 2.5 blocks horizontally, or when the other navigation check is true, so a column
        // the villager cannot reach is still judged.
        boolean near = horizSqr(villager.m_20183_(), target) < REACH_SQR
                || villager.m_21573_().m_26571_();
        if (elapsed < placeDelay || !near) return;

        // Look a few blocks up and down for a standable surface; if there is
        // no valid spot here, move the target further out and try again.
        BlockPos spot = ExpansionManager.surfaceStandable(level, target, SURFACE_SEARCH);
        if (spot == null || !isValid(level, spot)) {
            extraOut += 4.0;
            repathTimer = 0;                        // walk to the new column before judging it
            // Stands down only after placeDelay plus 300 ticks, with no spot placed.
            if (elapsed > placeDelay + MAX_SEEK) finish();
            return;
        }
        ExpansionManager.placeTnt(level, spot, tntColor, brainNode);
        ExpansionManager.claim(level, spot);
        finish();
    }

    private boolean isValid(ServerLevel level, BlockPos spot) {
        double dx = spot.m_123341_() - brainNode.m_123341_();
        double dz = spot.m_123343_() - brainNode.m_123343_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        // Far enough past the wall, clear of other claims, with a free
        // footprint for this TNT color.
        return dist >= wallRadius + WALL_CLEAR
                && ExpansionManager.isClear(level, spot, MIN_SPACING)
                && ExpansionManager.footprintFree(level, spot,
                        ExpansionManager.clearanceFor(tntColor));
    }

    private void finish() {
        // Removing the persistent flag keeps the goal from starting again, as does setting done.
        villager.getPersistentData().m_128473_("vgun_expansion");
        villager.m_21573_().m_26573_();
        done = true;
    }
}
