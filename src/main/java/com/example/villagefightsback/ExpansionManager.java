package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.goal.ExpansionSettlerGoal;
import com.example.villagefightsback.wall.WallPlan;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Settlers and their TNT. From stage 3 (and again each sunset) a node sends a wave of expansion
 * settlers out past its wall, each carrying a coloured TNT that becomes a house or a village
 * structure where it is planted; the node's reflexes send single settlers the same way. Also the
 * spot rules the settlers and charges share: free footprints, standable ground and claims.
 *
 * <p>TNT kinds (also the reflex settler kinds): 0 blue house, 1 cyan big house, 2 yellow golem
 * factory, 3 orange barracks, 4 purple lure tower.
 */
public final class ExpansionManager {
    private ExpansionManager() {}

    public static final int BLUE = 0, CYAN = 1, YELLOW = 2, ORANGE = 3, PURPLE = 4;
    /**
     * Indexed by TNT kind, so its order must follow BLUE through PURPLE.
     */
    private static final int[] CLEARANCE = {8, CyanTntBlock.CLEARANCE, 12, 12, 12};
    /** An expansion settler counts as out and about this long after it was sent. */
    private static final long SETTLER_ACTIVE = 1_200L;
    /** A claimed spot keeps other settlers away this long. */
    private static final long CLAIM_TICKS = 12_000L;
    /** Wall radius assumed when a node has no wall plan. */
    private static final double DEFAULT_WALL_RADIUS = 16.0;
    /** No more waves once this many beds are near the node. */
    private static final int BED_CAP = 100, BED_SCAN = 100;
    private static final int SETTLER_PRIORITY = 2;

    /**
     * Kept in memory only and shared by every level; keys carry the dimension, so lookups filter
     * on it.
     */
    private static final Map<GlobalPos, Long> CLAIMS = new HashMap<>();

    // ---- expansion and settlers ----

    /** From stage 3, with a wall plan: one settler each for a house, a big house and a structure. */
    public static void maybeExpand(ServerLevel level, GlobalPos node, BrainNodeData data) {
        if (data.econ(node).getLevel() < 3) return;
        WallPlan plan = data.getWallPlan(node);
        if (plan == null) return;
        BlockPos pos = node.m_122646_();
        // Search reaches 64 blocks past the wall; with a radius of 24 that is 88 blocks.
        if (hasActiveSettlersNear(level, pos, (int) plan.radius() + 64)) return;
        if (level.m_8904_().m_27121_(h -> h.m_203565_(PoiTypes.f_218060_), pos, BED_SCAN,
                PoiManager.Occupancy.ANY) >= BED_CAP) {
            data.markExpanded(node);                       // grown enough: nothing more to found
            return;
        }
        RandomSource r = level.m_213780_();
        // The third kind is offset from YELLOW, so that settler carries a structure charge, never
        // a house.
        int[] wave = {BLUE, CYAN, YELLOW + r.m_188503_(3)};
        // Settlers leave evenly spaced around the node from a random start: three of them, 120
        // degrees apart.
        double first = r.m_188500_() * Math.PI * 2;
        boolean sent = false;
        for (int i = 0; i < wave.length; i++)
            sent |= sendSettler(level, pos, first + i * Math.PI * 2 / wave.length, plan.radius(), wave[i], 40 + 20 * i) != null;
        // A wave where no settler could spawn leaves the node unmarked, so it can try again.
        if (sent) data.markExpanded(node);
    }

    public static void summonReflexSettler(ServerLevel level, GlobalPos node, WallPlan inner, int kind) {
        summonReflexSettler(level, node, inner, kind, 0);
    }

    /** One settler of the given kind, true if it was sent; when none can be sent, the already spent cost is refunded. */
    public static boolean summonReflexSettler(ServerLevel level, GlobalPos node, WallPlan inner, int kind, int cost) {
        // Without an inner wall plan the settler treats the wall as 16 blocks out.
        double radius = inner != null ? inner.radius() : DEFAULT_WALL_RADIUS;
        Villager v = sendSettler(level, node.m_122646_(), level.m_213780_().m_188500_() * Math.PI * 2, radius, kind, 20);
        // The refund only happens when nothing was sent and a cost was actually paid.
        if (v == null && cost > 0) BrainNodeData.get(level.m_7654_()).econ(node).addEmeralds(cost);
        return v != null;
    }

    /** Expansion settlers sent in the last {@link #SETTLER_ACTIVE} ticks still on their way. */
    public static boolean hasActiveSettlersNear(ServerLevel level, BlockPos pos, int radius) {
        long now = level.m_46467_();
        // Only settlers tagged by sendSettler count, and only within SETTLER_ACTIVE ticks of the
        // time stored at sending.
        return !level.m_6443_(Villager.class, new AABB(pos).m_82400_(radius), v -> v.m_6084_()
                && v.getPersistentData().m_128471_("vgun_expansion")
                && now - v.getPersistentData().m_128454_("vgun_exp_gm") < SETTLER_ACTIVE).isEmpty();
    }

    private static Villager sendSettler(ServerLevel level, BlockPos node, double angle, double wallRadius,
                                        int color, int placeDelay) {
        Villager v = spawnSettler(level, node);
        if (v == null) return null;
        CompoundTag d = v.getPersistentData();
        // hasActiveSettlersNear reads these tags, so their keys must stay in step with it.
        d.m_128379_("vgun_expansion", true);
        d.m_128405_("vgun_exp_tnt", color);
        d.m_128356_("vgun_exp_gm", level.m_46467_());
        v.f_21345_.m_25352_(SETTLER_PRIORITY, new ExpansionSettlerGoal(v, node, angle, wallRadius, color, placeDelay));
        return v;
    }

    /** A new adult villager (MCA's when enabled) on free ground next to {@code near}, or null. */
    static Villager spawnSettler(ServerLevel level, BlockPos near) {
        Villager v = MCACompat.createVillager(level);
        if (v == null) return null;
        // Searches up to 6 blocks around the node for a spot that fits this villager's type.
        BlockPos spot = BrainNodeEvents.nearestFit(level, near, v.m_6095_(), 6);
        if (spot == null) return null;
        // Centred on the block, with a random facing.
        v.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5,
                level.m_213780_().m_188501_() * 360.0F, 0.0F);
        v.m_6518_(level, level.m_6436_(spot), MobSpawnType.EVENT, null, null);
        v.m_6863_(false);
        // Position and setup come first, so the villager enters the level already in place.
        level.m_7967_(v);
        return v;
    }

    // ---- TNT kinds ----

    /** The house charge a founding settler plants: big houses once the node reached stage 3. */
    public static int houseTnt(ServerLevel level, BlockPos brainNode) {
        GlobalPos gp = GlobalPos.m_122643_(level.m_46472_(), brainNode.m_7949_());
        return BrainNodeData.get(level.m_7654_()).econ(gp).getLevel() >= 3 ? CYAN : BLUE;
    }

    public static BlockState houseTntState(ServerLevel level, BlockPos brainNode, Direction face) {
        return tntState(houseTnt(level, brainNode), face);
    }

    /**
     * Only kinds 0 to 4 are valid; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static int clearanceFor(int color) {
        return CLEARANCE[color];
    }

    /** Plants the charge with its door side facing the brain node. */
    public static void placeTnt(ServerLevel level, BlockPos spot, int color, BlockPos brainNode) {
        Direction face = Direction.m_122372_(brainNode.m_123341_() - spot.m_123341_(), 0.0F,
                brainNode.m_123343_() - spot.m_123343_());
        // Only a vertical result is replaced, so the charge always faces horizontally.
        if (face.m_122434_().m_122478_()) face = Direction.NORTH;
        level.m_7731_(spot, tntState(color, face), 3);
    }

    private static BlockState tntState(int color, Direction face) {
        Block b = switch (color) {
            case CYAN -> ModBlocks.CYAN_TNT.get();
            case YELLOW -> ModBlocks.YELLOW_TNT.get();
            case ORANGE -> ModBlocks.ORANGE_TNT.get();
            case PURPLE -> ModBlocks.PURPLE_TNT.get();
            // Any unknown kind becomes a blue charge.
            default -> ModBlocks.BLUE_TNT.get();
        };
        // Every charge block must carry BlueTntBlock's FACING property for this call to work.
        return b.m_49966_().m_61124_(BlueTntBlock.FACING, face);
    }

    // ---- spots and claims ----

    /** No base contents (nodes, beds, doors, chests, the bell, wall and glass) in the {@code clearance}-wide
     *  square around {@code pos}, from one below to three above; unloaded ground is not free. */
    public static boolean footprintFree(ServerLevel level, BlockPos pos, int clearance) {
        // Integer half, so clearance 8 checks a 9 by 9 square and 12 checks 13 by 13, five layers
        // high each.
        int half = clearance / 2;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dx = -half; dx <= half; dx++)
            for (int dz = -half; dz <= half; dz++)
                for (int dy = -1; dy <= 3; dy++) {
                    m.m_122178_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
                    // The first unloaded or base block ends the scan with false.
                    if (!level.m_46749_(m) || isBaseContent(level.m_8055_(m))) return false;
                }
        return true;
    }

    private static boolean isBaseContent(BlockState s) {
        Block b = s.m_60734_();
        return b instanceof VillageBrainNodeBlock || b instanceof AbstractNodeBlock || b instanceof DeadBrainNodeBlock
                || b instanceof BedBlock || b instanceof DoorBlock || b instanceof ChestBlock
                || b instanceof FakeCobblestoneBlock || s.m_60713_(Blocks.f_50680_)
                || s.m_60713_(Blocks.f_50652_) || s.m_60713_(Blocks.f_50080_)
                || s.m_60713_(ModBlocks.REINFORCED_GLASS.get()) || s.m_60713_(ModBlocks.PROTECTING_GLASS.get());
    }

    /** The feet spot of the ground surface in this column, searched {@code search} blocks down and up
     *  from the surface; null where there is none (water, unloaded). */
    public static BlockPos surfaceStandable(ServerLevel level, BlockPos column, int search) {
        if (!level.m_46749_(column)) return null;
        int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column.m_123341_(), column.m_123343_());
        // Tries the surface first, then one below and one above at each distance: top, top-1,
        // top+1, up to top±search.
        for (int d = 0; d <= search; d++)
            for (int y : new int[]{top - d, top + d}) {
                BlockPos feet = new BlockPos(column.m_123341_(), y, column.m_123343_());
                BlockPos below = feet.m_7495_();
                BlockState at = level.m_8055_(feet);
                // The feet block and the block above must both be passable, and the feet block
                // holds no fluid.
                if (level.m_8055_(below).m_60783_(level, below, Direction.UP) && at.m_247087_()
                        && at.m_60819_().m_76178_() && !level.m_8055_(feet.m_7494_()).m_280555_()) return feet;
            }
        return null;
    }

    public static void claim(ServerLevel level, BlockPos pos) {
        long now = level.m_46467_();
        // Claims older than CLAIM_TICKS are dropped whenever a new claim is made.
        CLAIMS.values().removeIf(t -> now - t > CLAIM_TICKS || t > now);   // a later time is another world's
        // Keyed by column and dimension; a second claim on the same spot just refreshes its time.
        CLAIMS.put(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()), now);
    }

    /** No live claim in this level closer than {@code minSpacing} (horizontally). */
    public static boolean isClear(ServerLevel level, BlockPos pos, double minSpacing) {
        long now = level.m_46467_();
        for (Map.Entry<GlobalPos, Long> e : CLAIMS.entrySet()) {
            // Expired claims, future-dated claims and other dimensions' claims are skipped here as
            // well.
            if (!e.getKey().m_122640_().equals(level.m_46472_()) || now - e.getValue() > CLAIM_TICKS || e.getValue() > now) continue;
            BlockPos c = e.getKey().m_122646_();
            double dx = c.m_123341_() - pos.m_123341_(), dz = c.m_123343_() - pos.m_123343_();
            // Strictly closer fails: with a spacing of 10, a claim 6 across and 8 along lies
            // exactly 10 away and still counts as clear.
            if (dx * dx + dz * dz < minSpacing * minSpacing) return false;
        }
        return true;
    }
}
