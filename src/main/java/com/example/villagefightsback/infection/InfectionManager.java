package com.example.villagefightsback.infection;

import com.example.villagefightsback.BrainNodeData;
import com.example.villagefightsback.BrainNodeEvents;
import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.Config;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModProfiler;
import com.example.villagefightsback.WorldModeData;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The growth engine of the infection (its state lives in {@link InfectionData}). From stage 2 a
 * brain node lays a path plaza around itself and a path head outside each gate; path heads creep
 * outward as village paths, dressed with fertile flora, and every infection tile on the frontier
 * converts its open neighbours into fertile blocks (now and then rich ones) in its own colour.
 * Block infection reaches {@link #NODE_RADIUS} from a stage-2 node; with emerald infestation on,
 * infested paths left by emerald deaths infest their surroundings and boost growth and rich
 * upgrades around them. Structure zones, no-build bubbles and freshly mined (sanctioned) spots are
 * spared. Also raises the inner wall directly from stage 2.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class InfectionManager {
    private InfectionManager() {}

    private static final String MOD = "thevillagefightsback";
    private static final double NODE_RADIUS = 100.0, INFESTED_RADIUS = 12.0;
    /** Frontier tiles handled every GROW_EVERY ticks; path heads step every PATH_EVERY ticks. */
    private static final int GROW_EVERY = 5, POLLS = 32, PATH_EVERY = 20, UPKEEP_EVERY = 100;
    private static final double SPREAD_CHANCE = 0.2, RICH_CHANCE = 0.05, UPGRADE_CHANCE = 0.05, FORK_CHANCE = 0.05;
    /** An infested path boosts growth around it this long. */
    private static final long BOOST_TICKS = 2_400L;
    /** Inner-wall columns raised per call (every 40 ticks). */
    private static final int RAISE_COLUMNS = 8;
    private static final int PLAZA = 2, SEED_SCAN = 64;

    // ---- entry points ----

    /** Raises a few more columns of the node's inner wall and, once, seeds the node's infection. */
    public static void raiseWallAndSeedRing(ServerLevel level, InfectionData data, GlobalPos node, BrainNodeData bnd) {
        WallPlan plan = bnd.getWallPlan(node);
        if (plan != null && !plan.isComplete()) {
            plan.raiseDirectlyStep(level, RAISE_COLUMNS);
            if (plan.recheckCompletion(level)) finishWall(level, plan, node);
            bnd.m_77762_();
        }
        if (Config.blockInfectionEnabled()) seed(level, data, node, plan);
    }

    /** An infested path where an emerald host died; growth around it is boosted for a while. */
    public static void placeInfestedPath(ServerLevel level, BlockPos pos) {
        BlockState old = level.m_8055_(pos);
        if (StructureZones.get(level).contains(pos)
                || !(BlockMatcher.isCandidate(level, pos, old) || BlockMatcher.isInfection(old))) return;
        level.m_7731_(pos, block("infested_path" + BlockMatcher.colourOf(old), ModBlocks.INFESTED_PATH.get()).m_49966_(), 3);
        InfectionData data = InfectionData.get(level);
        data.addInfestedPath(pos.m_121878_());
        data.addBoost(pos.m_121878_(), level.m_46467_() + BOOST_TICKS);
    }

    /** Active infested paths within the radius, nearest first (a fresh list); vanished ones are retired. */
    public static List<BlockPos> infestedPathsWithin(ServerLevel level, BlockPos center, double radius) {
        InfectionData data = InfectionData.get(level);
        List<BlockPos> out = new ArrayList<>();
        for (long l : data.activeInfested()) {
            BlockPos p = BlockPos.m_122022_(l);
            if (p.m_123331_(center) > radius * radius) continue;
            if (level.m_46749_(p) && !isInfestedPath(level.m_8055_(p))) { data.retireInfestedPath(l); continue; }
            out.add(p);
        }
        out.sort(Comparator.comparingDouble(p -> p.m_123331_(center)));
        return out;
    }

    /** Drops path heads, infested paths, frontier and rich tiles inside the box, and uncounts its converted blocks. */
    public static void forgetVolume(ServerLevel level, int x0, int y0, int z0, int x1, int y1, int z1) {
        InfectionData data = InfectionData.get(level);
        for (long l : data.pathHeadsSnapshot()) if (inBox(l, x0, y0, z0, x1, y1, z1)) data.dropPathHead(l);
        for (long l : data.infestedSnapshot()) if (inBox(l, x0, y0, z0, x1, y1, z1)) data.retireInfestedPath(l);
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    long l = m.m_122178_(x, y, z).m_121878_();
                    data.removeRich(l);
                    data.retire(l);
                    if (level.m_46749_(m) && BlockMatcher.isConverted(level.m_8055_(m))) data.decConverted();
                }
    }

    private static boolean inBox(long l, int x0, int y0, int z0, int x1, int y1, int z1) {
        int x = BlockPos.m_121983_(l), y = BlockPos.m_122008_(l), z = BlockPos.m_122015_(l);
        return x >= x0 && x <= x1 && y >= y0 && y <= y1 && z >= z0 && z <= z1;
    }

    // ---- the wall ----

    /** The wall stands: build state and scaffolds go, builders go back to ordinary life, rockets fly. */
    private static void finishWall(ServerLevel level, WallPlan plan, GlobalPos node) {
        WallBuild.clearPlan(node);
        for (BlockPos p : plan.scaffoldTemp())
            if (level.m_8055_(p).m_60713_(ModBlocks.CHEAP_SCAFFOLD.get())) level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
        plan.scaffoldTemp().clear();
        level.m_6443_(Villager.class, new AABB(node.m_122646_()).m_82400_(Math.sqrt(plan.joinRadiusSqr())),
                BuilderRole::isBuilder).forEach(BuilderRole::demote);
        BrainNodeEvents.launchCelebration(level, Vec3.m_82512_(node.m_122646_().m_6630_(3)), 3);
    }

    // ---- seeding ----

    /** Once per node: a path plaza around the node, a path head outside each gate, and the
     *  village's own paths nearby put on the frontier. */
    private static void seed(ServerLevel level, InfectionData data, GlobalPos node, WallPlan plan) {
        BlockPos c = node.m_122646_();
        if (data.hasSeeded(c.m_121878_())) return;
        String colour = Config.monochromeGreen() ? ""
                : BlockMatcher.ALL_SUFFIXES[Math.floorMod(Long.hashCode(c.m_121878_()), BlockMatcher.ALL_SUFFIXES.length)];
        for (int dx = -PLAZA; dx <= PLAZA; dx++)
            for (int dz = -PLAZA; dz <= PLAZA; dz++)
                if (Math.max(Math.abs(dx), Math.abs(dz)) == PLAZA) lay(level, data, ground(level, c.m_123341_() + dx, c.m_123343_() + dz), colour, false);
        if (plan != null)
            for (BlockPos gate : plan.gates()) {
                double dx = gate.m_123341_() - c.m_123341_(), dz = gate.m_123343_() - c.m_123343_();
                double len = Math.max(1.0, Math.sqrt(dx * dx + dz * dz));
                lay(level, data, ground(level, gate.m_123341_() + (int) Math.round(dx / len * 3),
                        gate.m_123343_() + (int) Math.round(dz / len * 3)), colour, true);
            }
        for (int x = c.m_123341_() - SEED_SCAN; x <= c.m_123341_() + SEED_SCAN; x++)
            for (int z = c.m_123343_() - SEED_SCAN; z <= c.m_123343_() + SEED_SCAN; z++) {
                BlockPos g = ground(level, x, z);
                if (level.m_46749_(g) && BlockMatcher.isPath(level.m_8055_(g))) data.addFrontier(g.m_121878_());
            }
        data.markSeeded(c.m_121878_());
    }

    private static BlockPos ground(ServerLevel level, int x, int z) {
        return new BlockPos(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1, z);
    }

    /** Turns path ground into a village path tile of the colour; a head keeps creeping outward. */
    private static boolean lay(ServerLevel level, InfectionData data, BlockPos ground, String colour, boolean head) {
        if (!level.m_46749_(ground) || !BlockMatcher.isPathGround(level.m_8055_(ground)) || spared(level, ground)) return false;
        level.m_7731_(ground, block("village_path" + colour, ModBlocks.VILLAGE_PATH.get()).m_49966_(), 3);
        FertileFlora.onConverted(level, ground, StructureZones.get(level), MarkerZones.get(level), colour);
        if (head) data.addPathHead(ground.m_121878_());
        else data.addFrontier(ground.m_121878_());
        return true;
    }

    private static boolean spared(ServerLevel level, BlockPos p) {
        return StructureZones.get(level).contains(p) || MarkerZones.get(level).blocked(p.m_123341_(), p.m_123342_(), p.m_123343_());
    }

    // ---- the tick ----

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        var mode = WorldModeData.getExisting(server);
        if (mode != null && mode.holdForSetup(server)) return;
        int tick = server.m_129921_();
        if (tick % UPKEEP_EVERY == 0)
            for (ServerLevel level : server.m_129785_()) MarkerZones.get(level).refreshActive(server);
        boolean block = Config.blockInfectionEnabled(), infest = Config.emeraldInfestationEnabled();
        if ((!block && !infest) || tick % GROW_EVERY != 0) return;
        long start = ModProfiler.now();
        BrainNodeData nodes = BrainNodeData.get(server);
        for (ServerLevel level : server.m_129785_()) {
            List<GlobalPos> sources = new ArrayList<>();
            if (block)
                for (GlobalPos gp : nodes.blocks())
                    if (gp.m_122640_().equals(level.m_46472_()) && nodes.econ(gp).getLevel() >= 2) sources.add(gp);
            InfectionData data = InfectionData.get(level);
            long[] infested = infest ? data.activeInfested() : new long[0];
            if (sources.isEmpty() && infested.length == 0) continue;
            long now = level.m_46467_();
            if (tick % UPKEEP_EVERY == 0) {
                for (GlobalPos gp : sources)
                    if (level.m_46749_(gp.m_122646_())) seed(level, data, gp, nodes.getWallPlan(gp));
                for (long l : infested) {
                    BlockPos p = BlockPos.m_122022_(l);
                    if (!level.m_46749_(p)) continue;
                    if (isInfestedPath(level.m_8055_(p))) data.addFrontier(l);
                    else data.retireInfestedPath(l);
                }
                data.pruneBoosts(now);
                data.cleanupSanctioned(now);
            }
            if (tick % PATH_EVERY == 0)
                for (long head : data.pathHeadsSnapshot()) extendPath(level, data, head, sources);
            grow(level, data, sources, infested, now);
        }
        ModProfiler.add("infection", start);
    }

    /** One step of a path head away from its node, now and then leaving a fork behind. */
    private static void extendPath(ServerLevel level, InfectionData data, long head, List<GlobalPos> sources) {
        BlockPos at = BlockPos.m_122022_(head);
        if (!level.m_46749_(at)) return;
        BlockState s = level.m_8055_(at);
        BlockPos node = nearest(at, sources);
        if (node == null || !BlockMatcher.isPath(s)) { data.dropPathHead(head); return; }
        double ox = at.m_123341_() - node.m_123341_(), oz = at.m_123343_() - node.m_123343_();
        double len = Math.max(1.0, Math.sqrt(ox * ox + oz * oz));
        RandomSource r = level.m_213780_();
        Direction step = null;
        double best = -Double.MAX_VALUE;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            double score = (d.m_122429_() * ox + d.m_122431_() * oz) / len + r.m_188500_() * 1.2;
            if (score > best) { best = score; step = d; }
        }
        BlockPos next = null;
        for (int dy : new int[]{0, 1, -1}) {
            BlockPos p = at.m_7918_(step.m_122429_(), dy, step.m_122431_());
            if (level.m_46749_(p) && BlockMatcher.isPathGround(level.m_8055_(p)) && level.m_8055_(p.m_7494_()).m_247087_()) { next = p; break; }
        }
        if (next == null || next.m_123331_(node) > NODE_RADIUS * NODE_RADIUS
                || !lay(level, data, next, BlockMatcher.colourOf(s), true)) { data.dropPathHead(head); return; }
        if (r.m_188500_() >= FORK_CHANCE) data.dropPathHead(head);
    }

    /** Works a batch of frontier tiles: each converts its open neighbours by chance, in its colour. */
    private static void grow(ServerLevel level, InfectionData data, List<GlobalPos> sources, long[] infested, long now) {
        StructureZones zones = StructureZones.get(level);
        MarkerZones marks = MarkerZones.get(level);
        RandomSource r = level.m_213780_();
        for (int i = 0; i < POLLS; i++) {
            Long l = data.pollFrontier();
            if (l == null) return;
            BlockPos at = BlockPos.m_122022_(l);
            if (!level.m_46749_(at)) { data.reactivate(l); continue; }
            BlockState s = level.m_8055_(at);
            if (!BlockMatcher.isInfection(s) || !inReach(at, sources, infested)) { data.retire(l); continue; }
            String colour = BlockMatcher.colourOf(s);
            double mult = data.multiplierAt(at, now);
            boolean pending = false;
            for (Direction d : Direction.values()) {
                BlockPos n = at.m_121945_(d);
                long nl = n.m_121878_();
                if (!level.m_46749_(n) || data.wasSanctioned(nl, now) || zones.contains(n)
                        || marks.blocked(n.m_123341_(), n.m_123342_(), n.m_123343_())) continue;
                BlockState ns = level.m_8055_(n);
                boolean plant = BlockMatcher.isConvertiblePlant(ns);
                boolean candidate = !plant && BlockMatcher.isCandidate(level, n, ns);
                // Rich upgrades of fertile blocks only happen inside a boost pool.
                boolean upgrade = !plant && !candidate && mult > 1.0 && BlockMatcher.isFertileUpgradable(ns);
                if (!plant && !candidate && !upgrade) continue;
                if (r.m_188500_() >= (upgrade ? UPGRADE_CHANCE : SPREAD_CHANCE) * mult) { pending = true; continue; }
                if (plant) {
                    level.m_7731_(n, block("fertile_grass" + colour, ModBlocks.FERTILE_GRASS.get()).m_49966_(), 3);
                    continue;
                }
                BlockState to = BlockMatcher.convertedState(ns, upgrade || r.m_188500_() < RICH_CHANCE,
                        upgrade ? BlockMatcher.colourOf(ns) : colour);
                if (to == null) continue;
                level.m_7731_(n, to, 3);
                if (candidate) { data.incConverted(); data.addFrontier(nl); }
                if (BlockMatcher.isRich(to)) data.addRich(nl);
            }
            if (pending) data.reactivate(l);
            else data.retire(l);
        }
    }

    private static boolean inReach(BlockPos at, List<GlobalPos> sources, long[] infested) {
        BlockPos node = nearest(at, sources);
        if (node != null && at.m_123331_(node) <= NODE_RADIUS * NODE_RADIUS) return true;
        for (long l : infested)
            if (at.m_123331_(BlockPos.m_122022_(l)) <= INFESTED_RADIUS * INFESTED_RADIUS) return true;
        return false;
    }

    private static BlockPos nearest(BlockPos at, List<GlobalPos> sources) {
        BlockPos best = null;
        for (GlobalPos gp : sources)
            if (best == null || at.m_123331_(gp.m_122646_()) < at.m_123331_(best)) best = gp.m_122646_();
        return best;
    }

    private static boolean isInfestedPath(BlockState s) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(s.m_60734_());
        return id != null && id.m_135827_().equals(MOD) && id.m_135815_().startsWith("infested_path");
    }

    /** This mod's block by name, or the green one when no such block is registered. */
    private static Block block(String name, Block fallback) {
        Block b = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(MOD, name));
        return b != null ? b : fallback;
    }
}
