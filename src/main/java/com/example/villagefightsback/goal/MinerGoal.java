package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeData;
import com.example.villagefightsback.CheapScaffoldManager;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModProfiler;
import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.infection.MinerRole;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Full-time miner. The villager walks to rich infection blocks, breaks them with animated,
 * tool- and hardness-timed digging, and carries the resulting emerald to the nearest brain node.
 * Every mined rich block is sanctioned in the infection data. Unreachable targets are approached by
 * digging obstacles or climbing on scaffold blocks, and blacklisted for a while if both fail.
 */
public class MinerGoal extends Goal {
    /**
     * Selection runs only when the villager's tick count is a multiple of 10. Together with
     * LOCAL_SCAN_EVERY, the box scan runs at most once every 50 ticks.
     */
    private static final int SELECT_THROTTLE = 10;      // target selection runs every 10 ticks
    private static final int LOCAL_SCAN_EVERY = 5;      // local box scan on every 5th empty selection
    private int scanSkips;
    private static final double SEARCH_RANGE = 48.0;
    /**
     * Squared, compared against the squared distance from the villager to the block centre. That
     * is 10.24, so about 3.2 blocks.
     */
    private static final double REACH_SQR = 3.2 * 3.2;
    private static final double FEED_RANGE_SQR = 3.0 * 3.0;
    private static final double BRAIN_NODE_RANGE = 160.0;
    private static final double SPEED = 0.95;
    private static final int REPATH = 10;
    private static final int CARRY_TIMEOUT = 1200;   // ticks before an undelivered emerald is dropped
    private static final int SEEK_TIMEOUT = 160;     // ticks of not reaching a target before giving up on it
    private static final long BLACKLIST_TICKS = 600L;    // unreachable rich nodes skipped 30s, then retried
    private static final int LOCAL_SCAN_RXZ = 6;         // finds nearby rich without a global scan
    private static final int LOCAL_SCAN_RY = 4;

    private final Villager villager;
    private boolean carrying;
    private int carryTicks;
    private BlockPos target;
    private int seekTicks;
    private static final int SCAFFOLD_INTERVAL = 20;   // escape block at most every 20 attempts
    private int scaffoldCooldown;
    /**
     * Keys are packed block positions, the same longs InfectionData uses. Expired entries are
     * pruned before each lookup.
     */
    private final HashMap<Long, Long> avoid = new HashMap<>();   // node -> game time when it may be retried
    private BlockPos brainNode;
    private int repathTimer;
    private BlockPos navTarget;
    private BlockPos digPos;
    private int digTicks;
    private int digTotal;
    private boolean digObstacle;   // true = clearing an obstacle on the way; no sanction/emerald

    public MinerGoal(Villager villager) {
        this.villager = villager;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private Level level() { return villager.m_9236_(); }
    private boolean fighting() { return villager.m_5448_() != null && villager.m_5448_().m_6084_(); }

    @Override
    public boolean m_8036_() {
        if (fighting() || !MinerRole.isMiner(villager)) return false;
        if (level() instanceof ServerLevel level) {
            // Skipped while carrying. equipTool replaces the main hand, so equipping here would
            // erase the carried emerald.
            if (!carrying && villager.m_21205_().m_41720_() != Items.f_42385_) equipTool(Items.f_42385_);
            // A carried emerald or a kept target restarts the goal without a new search.
            if (carrying) return true;
            if (target != null) return true;
            // The global ore lookup and the local box fallback only run on throttled ticks.
            if ((villager.f_19797_ % SELECT_THROTTLE) != 0) return false;
            long profileStart = ModProfiler.now();
            // The try/finally books profiler time on every return path, including the early
            // returns.
            try { pruneAvoid(level.m_46467_());
            InfectionData data = InfectionData.get(level);
            BlockPos found = data.nearestRich(villager.m_20183_(), SEARCH_RANGE, avoid.keySet());
            // scanSkips only counts selections where the global lookup found nothing.
            if (found == null && ++scanSkips >= LOCAL_SCAN_EVERY) {
                scanSkips = 0;
                found = scanLocalRich(level, data);
            }
            if (found == null) return false;
            target = found; seekTicks = 0;
            return true; } finally { ModProfiler.add("ai.miner", profileStart); }
        }
        return false;
    }

    private void pruneAvoid(long now) {
        avoid.values().removeIf(clearAt -> clearAt <= now);
    }

    @Override
    public boolean m_8045_() {
        // continue while carrying or while working a target/dig
        return !fighting() && MinerRole.isMiner(villager)
                && (carrying || target != null || digPos != null);
    }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8056_() {
        // zero the water malus so paths may lead through water
        villager.m_21441_(BlockPathTypes.WATER, 0.0F);
        if (!carrying) equipTool(Items.f_42385_);
    }

    @Override
    public void m_8041_() {
        // Clearing navTarget makes the next navigate() call path immediately, even to the same
        // block.
        villager.m_21573_().m_26573_();
        navTarget = null;
        clearDig();
    }

    @Override
    public void m_8037_() {
        if (villager.m_5803_()) villager.m_5796_();                       // wake up
        villager.m_6274_().m_21936_(MemoryModuleType.f_26370_);           // clear competing brain memory

        if (!(level() instanceof ServerLevel level)) return;

        if (digPos != null) { tickDig(level); return; }                   // mid-dig: animate + tick break

        // Deliver an already-mined emerald before looking for new work.
        if (carrying) { tickDeliver(level); return; }

        InfectionData data = InfectionData.get(level);
        // Expired avoids are cleared so those nodes get attempted again.
        avoid.values().removeIf(clearAt -> clearAt <= level.m_46467_());

        // A rich block already within reach around the villager is mined right away.
        BlockPos here = villager.m_20183_();
        // A 3x5x3 box around the feet, 45 positions. A rich block here is mined even if it is
        // blacklisted, and its avoid entry is lifted.
        for (BlockPos p : BlockPos.m_121940_(here.m_7918_(-1, -2, -1), here.m_7918_(1, 2, 1))) {
            if (BlockMatcher.isRich(level.m_8055_(p))) {
                avoid.remove(p.m_121878_());
                target = p.m_7949_();
                seekTicks = 0;
                startDig(target, false);
                return;
            }
        }

        // A target that is no longer rich is also dropped from the infection data, so later
        // lookups stop returning it.
        if (target != null && !BlockMatcher.isRich(level.m_8055_(target))) {
            data.removeRich(target.m_121878_()); target = null;
        }
        if (target == null || avoid.containsKey(target.m_121878_())) {
            target = data.nearestRich(here, SEARCH_RANGE, avoid.keySet());
            // Unlike selection, this fallback is not throttled by scanSkips. It runs on every tick
            // that the global lookup comes back empty.
            if (target == null) target = scanLocalRich(level, data);   // fallback: rich blocks near us
            seekTicks = 0;
            if (target == null) return;
        }
        Vec3 centre = Vec3.m_82512_(target);
        villager.m_21563_().m_24946_(centre.f_82479_, centre.f_82480_, centre.f_82481_);
        if (villager.m_20182_().m_82557_(centre) <= REACH_SQR) { seekTicks = 0; startDig(target, false); }
        else {
            navigate(target);
            // A finished/absent path only counts as a stall after more than 10 seek ticks.
            boolean noPath = villager.m_21573_().m_26571_() && seekTicks > 10;
            if (++seekTicks > SEEK_TIMEOUT || noPath) {
                // Can't reach it on foot: dig toward it, else climb a scaffold, else blacklist it for a while.
                if (digTowards(level, target)) { seekTicks = 0; return; }
                if (scaffoldEscape(level)) { seekTicks = 0; return; }
                // Retry time is the current game time plus 600 ticks.
                avoid.put(target.m_121878_(), level.m_46467_() + BLACKLIST_TICKS);
                villager.m_21573_().m_26573_(); target = null; seekTicks = 0;
            }
        }
    }

    /** Scaffold climb: when nothing could be dug toward an unreachable target, place a scaffold block in
     *  the villager's replaceable feet block and lift the villager on top of it. Rate-limited by a cooldown. */
    private boolean scaffoldEscape(ServerLevel level) {
        // The cooldown only drops on calls that reach this point, so it counts failed attempts,
        // not ticks.
        if (scaffoldCooldown > 0) { scaffoldCooldown--; return false; }
        // only place into a replaceable block
        BlockPos feet = villager.m_20183_();
        if (!level.m_8055_(feet).m_247087_()) return false;
        // The scaffold fills the feet block, so the villager must be lifted out of it next.
        level.m_7731_(feet, ModBlocks.CHEAP_SCAFFOLD.get().m_49966_(), 3);
        CheapScaffoldManager.track(level, feet);
        villager.m_21573_().m_26573_();
        // put the villager straight onto the top of the new block
        villager.m_6034_(feet.m_123341_() + 0.5, feet.m_123342_() + 1.0, feet.m_123343_() + 0.5);
        villager.f_19789_ = 0.0F;   // reset fall distance
        scaffoldCooldown = SCAFFOLD_INTERVAL;
        return true;
    }

    private void tickDeliver(ServerLevel level) {
        // carryTicks also grows while no brain node exists. After 1200 ticks (60 s) the emerald is
        // dropped either way.
        if (++carryTicks > CARRY_TIMEOUT) { dropEmerald(level); return; }   // can't deliver: drop it
        // The cached node is re-resolved once it is no longer registered in BrainNodeData.
        if (brainNode == null || !isBrainNode(level, brainNode)) brainNode = findBrainNode(level);
        if (brainNode == null) return;                      // no brain: hold the emerald
        Vec3 node = Vec3.m_82512_(brainNode);
        villager.m_21563_().m_24946_(node.f_82479_, node.f_82480_, node.f_82481_);
        double dx = villager.m_20185_() - node.f_82479_;
        double dz = villager.m_20189_() - node.f_82481_;
        // Only horizontal distance counts, so a node above or below the villager can still be fed
        // within 3 blocks.
        if (dx * dx + dz * dz <= FEED_RANGE_SQR) {          // close, horizontally
            BrainNodeData bn = BrainNodeData.get(level.m_7654_());
            // Each delivery adds exactly one emerald to the node's economy, keyed by dimension and
            // position.
            bn.econ(GlobalPos.m_122643_(level.m_46472_(), brainNode.m_7949_()))
                    .addEmeralds(1);
            level.m_5594_(null, villager.m_20183_(), SoundEvents.f_144243_, SoundSource.NEUTRAL, 0.6F, 1.4F);
            carrying = false; carryTicks = 0; brainNode = null;
            equipTool(Items.f_42385_);                       // back to the pickaxe
        } else navigate(brainNode);
    }

    private void dropEmerald(ServerLevel level) {
        // The emerald spawns half a block above the feet. The tool equipped below then replaces
        // the one held in hand.
        ItemEntity it = new ItemEntity(
                level, villager.m_20185_(), villager.m_20186_() + 0.5, villager.m_20189_(),
                new ItemStack(Items.f_42616_));
        level.m_7967_(it);
        carrying = false; carryTicks = 0; brainNode = null;
        equipTool(Items.f_42385_);
    }

    /** Local fallback: scan a small box around the miner for rich blocks, add found nodes to the
     *  infection data, and return the nearest non-avoided one. */
    private BlockPos scanLocalRich(ServerLevel level, InfectionData data) {
        BlockPos origin = villager.m_20183_();
        BlockPos best = null; double bestD = Double.MAX_VALUE;
        BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
        // The box is 13x13x9, so 1521 positions. Every rich block found is registered, not only
        // the nearest. Avoided positions are neither registered nor returned.
        for (int x = -LOCAL_SCAN_RXZ; x <= LOCAL_SCAN_RXZ; x++) for (int z = -LOCAL_SCAN_RXZ; z <= LOCAL_SCAN_RXZ; z++) for (int y = -LOCAL_SCAN_RY; y <= LOCAL_SCAN_RY; y++) {
            mp.m_122178_(origin.m_123341_() + x, origin.m_123342_() + y, origin.m_123343_() + z);
            if (avoid.containsKey(mp.m_121878_())) continue;
            if (BlockMatcher.isRich(level.m_8055_(mp))) {
                data.addRich(mp.m_121878_());
                double d = mp.m_123331_(origin);
                // mp is reused for every position, so best must not be mp itself.
                if (d < bestD) { bestD = d; best = mp.m_7949_(); }
            }
        }
        return best;
    }

    /** Paths to a new destination immediately; for the same destination re-paths only once the path is
     *  done and the repath timer ran out. In water, nudges the villager toward the destination. */
    private void navigate(BlockPos to) {
        boolean fresh = !to.equals(navTarget);
        if (fresh) {
            villager.m_21573_().m_26519_(to.m_123341_() + 0.5, to.m_123342_() + 0.5, to.m_123343_() + 0.5, SPEED);
            navTarget = to.m_7949_(); repathTimer = REPATH;
        } else if (villager.m_21573_().m_26571_() && --repathTimer <= 0) {
            villager.m_21573_().m_26519_(to.m_123341_() + 0.5, to.m_123342_() + 0.5, to.m_123343_() + 0.5, SPEED);
            repathTimer = REPATH;
        }
        if (villager.m_20069_() || villager.m_5842_()) {
            Vec3 d = Vec3.m_82512_(to).m_82546_(villager.m_20182_());
            // The length guard avoids normalising a near-zero vector when already at the
            // destination.
            if (d.m_82556_() > 1.0e-4) {
                // Each tick in water adds 0.05 toward the destination plus 0.01 upward.
                d = d.m_82541_().m_82490_(0.05);
                villager.m_20256_(villager.m_20184_().m_82520_(d.f_82479_, d.f_82480_ + 0.01, d.f_82481_));
            }
        }
    }

    /** Begin animating a break on pos, timed by tool speed and hardness. obstacle=true is a block
     *  in the way: no sanction/emerald, broken with drops. */
    private void startDig(BlockPos pos, boolean obstacle) {
        digPos = pos.m_7949_(); digTicks = 0; digObstacle = obstacle;
        BlockState state = level().m_8055_(pos);
        equipTool(toolFor(state));
        float hardness = state.m_60800_(level(), pos);
        // Zero-hardness blocks break after one tick.
        if (hardness <= 0.0F) { digTotal = 1; return; }
        ItemStack tool = villager.m_21205_();
        // The slower divisor applies when the block needs the right tool and the held tool is not
        // it.
        boolean canHarvest = !state.m_60834_() || tool.m_41735_(state);
        float perTick = tool.m_41691_(state) / hardness / (canHarvest ? 30.0F : 100.0F);
        // Example: speed 4, hardness 3, harvestable gives 4/3/30 ≈ 0.0444 per tick, so ceil(22.5)
        // = 23 ticks. Not harvestable gives 0.0133 per tick, so 75 ticks.
        digTotal = Math.max(1, (int) Math.ceil(1.0F / perTick));
    }

    /** Per-tick dig: re-validate, accumulate, animate, break. A mined rich block becomes a carried emerald. */
    private void tickDig(ServerLevel level) {
        BlockState state = level.m_8055_(digPos);
        if (digObstacle) {
            // The block is re-checked every tick, since it can change or vanish mid-dig.
            if (!canDigObstacle(state, level, digPos)) { clearDig(); return; }   // gone or no longer diggable
        } else if (!BlockMatcher.isRich(state)) {
            InfectionData.get(level).removeRich(digPos.m_121878_());
            clearDig(); target = null; return;
        }
        digTicks++;
        // Break stage 0–9, capped at 9 until the block breaks. Example: digTotal 23, tick 12 gives
        // 120/23 = 5. clearDig sends -1 to remove it.
        int progress = (int) Math.min(9, digTicks * 10L / Math.max(1, digTotal));
        level.m_6801_(villager.m_19879_(), digPos, progress);
        villager.m_6674_(InteractionHand.MAIN_HAND);
        villager.m_21563_().m_24946_(digPos.m_123341_() + 0.5, digPos.m_123342_() + 0.5, digPos.m_123343_() + 0.5);
        if (digTicks >= digTotal) {
            if (digObstacle) {
                // Obstacles drop their items. A rich block breaks without drops and yields the
                // carried emerald instead.
                level.m_46961_(digPos, true);
                clearDig();
            } else {
                InfectionData data = InfectionData.get(level);
                // Each mined rich block is sanctioned at the current game time, removed from the
                // rich set, and decrements the converted count exactly once.
                data.sanction(digPos.m_121878_(), level.m_46467_());
                data.removeRich(digPos.m_121878_());
                data.decConverted();
                level.m_46961_(digPos, false);
                // the mined block yields an emerald, carried in hand to the brain node
                villager.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42616_));
                // Drop chance 1.0, unlike tools at 0.0, so the carried emerald is not lost on
                // death.
                villager.m_21409_(EquipmentSlot.MAINHAND, 1.0F);   // always dropped on death
                carrying = true; carryTicks = 0; target = null; clearDig();
            }
        }
    }

    /** Dig toward an unreachable target: the block ahead in its direction and the one above it, then
     *  below or two above depending on height, then the axis neighbours when moving diagonally.
     *  Returns true if a dig was started. */
    private boolean digTowards(ServerLevel level, BlockPos goal) {
        BlockPos feet = villager.m_20183_();
        // sx and sz are each -1, 0 or 1. Example: goal at +5,+2,-3 from the feet gives front
        // (1,0,-1). Tries are (1,0,-1), (1,1,-1), two above, then the axis neighbours.
        int sx = Integer.compare(goal.m_123341_(), feet.m_123341_());
        int sz = Integer.compare(goal.m_123343_(), feet.m_123343_());

        List<BlockPos> tries = new ArrayList<>();
        BlockPos front = feet.m_7918_(sx, 0, sz);
        tries.add(front);
        tries.add(front.m_7494_());
        if (goal.m_123342_() < feet.m_123342_()) tries.add(feet.m_7495_());
        if (goal.m_123342_() > feet.m_123342_()) tries.add(feet.m_6630_(2));
        if (sx != 0 && sz != 0) {
            tries.add(feet.m_7918_(sx, 0, 0)); tries.add(feet.m_7918_(sx, 1, 0));
            tries.add(feet.m_7918_(0, 0, sz)); tries.add(feet.m_7918_(0, 1, sz));
        }
        // List order is priority; the first diggable position wins.
        for (BlockPos p : tries) { if (canDigObstacle(level.m_8055_(p), level, p)) { startDig(p, true); return true; } }
        return false;
    }

    /** Mineable obstacle: not air, solid, not infection, not one of this mod's blocks, not cobblestone,
     *  not unbreakable, and explosion resistance below 1200. */
    private static boolean canDigObstacle(BlockState state, Level level, BlockPos pos) {
        if (state.m_60795_() || !state.m_280555_()) return false;
        if (BlockMatcher.isInfection(state)) return false;
        Block block = state.m_60734_();
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        if (key != null) {
            if (key.m_135827_().equals("thevillagefightsback")) return false;   // this mod's blocks
            // Cobblestone is matched by any registry path containing "cobblestone", across all
            // namespaces.
            if (key.m_135815_().contains("cobblestone")) return false;   // villager construction
        }
        float hardness = state.m_60800_(level, pos);
        // Negative hardness marks unbreakable blocks.
        if (hardness < 0.0F) return false;                    // bedrock etc.
        return block.m_7325_() < 1200.0F;
    }

    /** Cancel an in-progress dig and clear the break animation. */
    private void clearDig() {
        if (digPos != null && level() instanceof ServerLevel level) level.m_6801_(villager.m_19879_(), digPos, -1);
        digPos = null; digObstacle = false;
    }

    /** Put the given tool in the villager's main hand. */
    private void equipTool(Item item) {
        villager.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
        villager.m_21409_(EquipmentSlot.MAINHAND, 0.0F);   // never dropped on death
    }

    /** Pickaxe chosen by the block's tool-tier tags. */
    private static Item toolFor(BlockState state) {
        if (state.m_204336_(BlockTags.f_144280_)) return Items.f_42386_;
        if (state.m_204336_(BlockTags.f_144283_)) return Items.f_42384_;
        return Items.f_42385_;
    }

    private boolean isBrainNode(ServerLevel level, BlockPos pos) {
        return BrainNodeData.get(level.m_7654_()).blocks().contains(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()));
    }

    private BlockPos findBrainNode(ServerLevel level) {
        BlockPos from = villager.m_20183_();
        // Starting at 160² = 25600 ignores nodes farther than 160 blocks. With <=, the later of
        // equally distant nodes wins.
        BlockPos best = null; double bestD = BRAIN_NODE_RANGE * BRAIN_NODE_RANGE;
        for (GlobalPos gp : BrainNodeData.get(level.m_7654_()).blocks()) {
            // Only nodes in the villager's own dimension are considered.
            if (!gp.m_122640_().equals(level.m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(from);
            if (d <= bestD) { bestD = d; best = gp.m_122646_(); }
        }
        return best;
    }
}
