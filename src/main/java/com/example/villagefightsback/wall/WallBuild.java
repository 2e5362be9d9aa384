package com.example.villagefightsback.wall;

import com.example.villagefightsback.BrainNodeData;
import com.example.villagefightsback.BrainNodeEvents;
import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.NavThrottle;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;

/**
 * Villager wall building: per brain node, how often builders gave up on each wall block (the node
 * fills a hole abandoned often enough itself), and the builder's goal that lays the wall block by
 * block, starting at its own door.
 */
public final class WallBuild {
    private WallBuild() {}

    /**
     * Keyed by brain node, then by the wall block's packed BlockPos long.
     */
    private static final Map<GlobalPos, Map<Long, Integer>> ABANDONS = new HashMap<>();

    /** Wall block ({@code BlockPos} long) -> number of builders that gave up on it; live map. */
    public static Map<Long, Integer> abandons(GlobalPos node) {
        // A node seen for the first time gets an empty map that is stored, so callers can write to
        // the result.
        return ABANDONS.computeIfAbsent(node, k -> new HashMap<>());
    }

    public static void clearAbandon(GlobalPos node, BlockPos pos) {
        Map<Long, Integer> m = ABANDONS.get(node);
        // Nothing to clear when the node has no record yet.
        if (m != null) m.remove(pos.m_121878_());
    }

    /** Drops the node's build state once its wall stands. */
    public static void clearPlan(GlobalPos node) {
        ABANDONS.remove(node);
    }

    /**
     * A builder walks to the missing wall block nearest its door (or itself, when the plan has no
     * doors) whose support already stands, and sets it. Blocks out of reach above are climbed to on
     * cheap scaffold; a block not reached in time is abandoned and skipped for a while.
     */
    public static class BuildGoal extends Goal {
        /**
         * An idle builder only looks for work on ticks divisible by 10, which is twice a second at
         * 20 ticks per second.
         */
        private static final int SELECT_THROTTLE = 10;
        private static final double NODE_RANGE = 160.0;
        /**
         * Horizontal reach, compared squared: 3.5 blocks gives 12.25.
         */
        private static final double REACH_SQR = 3.5 * 3.5;
        /**
         * Measured from the feet block. A target 5 or more above is climbed to, and one 4 or more
         * below is walked to.
         */
        private static final int REACH_UP = 4, REACH_DOWN = 3;
        private static final int PLACE_INTERVAL = 8;
        /**
         * After 200 ticks of seeking without placing, the block is given up and then skipped for
         * 600 ticks.
         */
        private static final int SEEK_TIMEOUT = 200;
        private static final long AVOID_TICKS = 600L;
        private static final double SPEED = 0.7;

        private final Villager villager;
        /**
         * Per builder: packed position -> game time until which pick skips that block.
         */
        private final Map<Long, Long> avoid = new HashMap<>();
        private GlobalPos node;
        private WallBlock target;
        private int seekTicks, cooldown;

        public BuildGoal(Villager villager) {
            this.villager = villager;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        private boolean fighting() { return villager.m_5448_() != null && villager.m_5448_().m_6084_(); }

        /** The unfinished wall plan of the nearest brain node, or null. */
        private WallPlan plan(ServerLevel level) {
            // This also sets the node field that m_8037_ and clearAbandon use.
            node = BrainNodeEvents.nearestNodeTo(level, villager.m_20183_(), NODE_RANGE);
            if (node == null) return null;
            WallPlan plan = BrainNodeData.get(level.m_7654_()).getWallPlan(node);
            // A finished plan counts as no plan, which ends the goal.
            return plan == null || plan.isComplete() ? null : plan;
        }

        @Override
        public boolean m_8036_() {
            // Cheap checks come first, so the plan scan runs on every 10th tick at most.
            if (!BuilderRole.isBuilder(villager) || fighting() || villager.f_19797_ % SELECT_THROTTLE != 0) return false;
            if (!(villager.m_9236_() instanceof ServerLevel level)) return false;
            WallPlan plan = plan(level);
            target = plan == null ? null : pick(level, plan);
            return target != null;
        }

        @Override
        public boolean m_8045_() {
            // The goal stays on through the cooldown even with no target, so the builder pauses
            // before it picks the next block.
            return BuilderRole.isBuilder(villager) && !fighting() && (target != null || cooldown > 0);
        }

        @Override
        public boolean m_183429_() { return true; }

        @Override
        public void m_8056_() { seekTicks = 0; }

        @Override
        public void m_8041_() {
            villager.m_21573_().m_26573_();
            target = null;
        }

        @Override
        public void m_8037_() {
            if (!(villager.m_9236_() instanceof ServerLevel level)) return;
            if (villager.m_5803_()) villager.m_5796_();
            villager.m_6274_().m_21936_(MemoryModuleType.f_26370_);           // the goal walks, not the brain
            // The cooldown is spent before anything else, including the one set by a climb.
            if (cooldown > 0) { cooldown--; return; }
            WallPlan plan = plan(level);
            if (plan == null) { target = null; return; }
            // A new pick is made when the target is already right or its spot has filled.
            if (target == null || plan.satisfied(level, target) || !level.m_8055_(target.pos()).m_247087_()) {
                target = pick(level, plan);
                // A new target gets a fresh timeout.
                seekTicks = 0;
                if (target == null) return;
            }
            BlockPos pos = target.pos(), feet = villager.m_20183_();
            villager.m_21563_().m_24946_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
            double dx = pos.m_123341_() + 0.5 - villager.m_20185_(), dz = pos.m_123343_() + 0.5 - villager.m_20189_();
            // Vertical gap from the feet to the target; positive means above.
            int dy = pos.m_123342_() - feet.m_123342_();
            boolean near = dx * dx + dz * dz <= REACH_SQR;
            // A block is never set into the builder's own feet or head space. The builder walks
            // off first.
            boolean inTheWay = pos.equals(feet) || pos.equals(feet.m_7494_());
            // If the target is too high and the feet block is free, the builder gets a scaffold
            // there and stands on it, rising one block per climb.
            if (near && dy > REACH_UP && level.m_8055_(feet).m_247087_()) { climb(level, plan, feet); return; }
            if (near && dy >= -REACH_DOWN && dy <= REACH_UP && !inTheWay) {
                // Flag 3 updates neighbours and sends the change to clients.
                level.m_7731_(pos, target.toState(), 3);
                villager.m_6674_(InteractionHand.MAIN_HAND);
                // A placed block clears its give-up count for the whole node.
                clearAbandon(node, pos);
                target = null;
                cooldown = PLACE_INTERVAL;
                return;
            }
            // Standing in the block's own spot: step inward, toward the node.
            BlockPos to = inTheWay ? node.m_122646_() : pos;
            NavThrottle.goTo(villager, to.m_123341_() + 0.5, to.m_123342_(), to.m_123343_() + 0.5, SPEED);
            if (++seekTicks > SEEK_TIMEOUT) {
                // Each timeout adds one to the node-wide count and makes this builder skip the
                // block for 600 ticks.
                abandons(node).merge(pos.m_121878_(), 1, Integer::sum);
                avoid.put(pos.m_121878_(), level.m_46467_() + AVOID_TICKS);
                target = null;
            }
        }

        /** Nearest missing, placeable block to the builder's door base. */
        private WallBlock pick(ServerLevel level, WallPlan plan) {
            // Distance is measured from the door base, or from the builder when it has no door in
            // the plan.
            BlockPos anchor = plan.doorBasePos(BuilderRole.door(villager));
            if (anchor == null) anchor = villager.m_20183_();
            long now = level.m_46467_();
            // Expired avoid entries are dropped before the scan.
            avoid.values().removeIf(until -> until <= now);
            WallBlock best = null;
            double bestD = Double.MAX_VALUE;
            for (WallBlock wb : plan.blocks()) {
                BlockPos p = wb.pos();
                if (avoid.containsKey(p.m_121878_()) || !level.m_46749_(p)) continue;
                if (!level.m_8055_(p).m_247087_() || plan.satisfied(level, wb) || !supported(level, wb)) continue;
                // Only a strictly smaller distance replaces the best, so on a tie the first block
                // in plan order wins.
                double d = p.m_123331_(anchor);
                if (d < bestD) { bestD = d; best = wb; }
            }
            return best;
        }

        /** Something stands below it, or (ladders and wall torches) behind it. */
        private static boolean supported(ServerLevel level, WallBlock wb) {
            // A block below is enough for every type.
            if (!level.m_8055_(wb.pos().m_7495_()).m_247087_()) return true;
            boolean hung = wb.type() == WallBlock.BlockType.LADDER || wb.type() == WallBlock.BlockType.TORCH;
            // Ladders and torches hang on the block opposite their facing, so a ladder facing
            // north needs a block to its south.
            return hung && !level.m_8055_(wb.pos().m_121945_(wb.facing().m_122424_())).m_247087_();
        }

        /** Puts a cheap scaffold in the builder's feet block and lifts the builder onto it. */
        private void climb(ServerLevel level, WallPlan plan, BlockPos feet) {
            // The cooldown is set even when no scaffold goes down.
            cooldown = PLACE_INTERVAL;
            if (!level.m_8055_(feet).m_247087_()) return;
            level.m_7731_(feet, ModBlocks.CHEAP_SCAFFOLD.get().m_49966_(), 3);
            // The scaffold is recorded in the plan's temporary set, then the node data is flagged
            // so the record is saved.
            plan.scaffoldTemp().add(feet.m_7949_());
            BrainNodeData.get(level.m_7654_()).m_77762_();
            villager.m_21573_().m_26573_();
            villager.m_6034_(feet.m_123341_() + 0.5, feet.m_123342_() + 1.0, feet.m_123343_() + 0.5);
            // The path is stopped before the lift so navigation does not pull the builder off, and
            // the fall distance is reset so the lift does no damage.
            villager.f_19789_ = 0.0F;
        }
    }
}
