package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.infection.InfectionManager;
import com.example.villagefightsback.infection.StructureZones;
import com.example.villagefightsback.infection.VillageBuildings;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.VillageDiscoveryPacket;
import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;
import com.example.villagefightsback.wall.WallPlanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BrainNodeEvents {

    private BrainNodeEvents() {}

    /**
     * Guards are matched by registry id, so the check needs none of that mod's classes.
     */
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    /** Radius around a brain node that counts as its village. */
    static int INCOME_RADIUS = 100;
    private static final int VILLAGE_SCAN_RADIUS = 64;
    /** How many ticks the discovery overlay stays on screen (5 seconds). */
    private static final int DISCOVERY_HUD_TICKS = 100;
    /** Node logic runs every 40 ticks. */
    private static final int TICK_INTERVAL = 40;
    /** Time of day at which sunset begins. */
    private static final long SUNSET_TIME = 12_000L;
    /** Villagers per bed above which no more villagers are spawned. */
    private static final double VILLAGER_BED_RATIO_CAP = 1.5;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires at both START and END. Without this check everything would run
        // twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // Steps below that test their own tick modulo rely on running only on these 40-tick
        // cycles.
        if (server.m_129921_() % TICK_INTERVAL != 0) return;

        // Nothing runs while the world setup is still pending.
        var mode = WorldModeData.getExisting(server);
        // A missing world mode holds nothing back.
        if (mode != null && mode.holdForSetup(server)) {
            return;
        }
        long profileStart = ModProfiler.now();
        BrainNodeData data = BrainNodeData.get(server);
        processPendingCats(server);
        spawnInVillages(server, data);
        announceDiscoveredNodes(server, data);
        retrofitBuildingProtection(server, data);
        driveWalls(server, data);
        applyImmunityAura(server, data);
        manageDefenders(server, data);
        manageExpansion(server, data);
        ChunkPortalManager.manage(server, data);
        driveOuterWalls(server, data);
        manageDome(server, data);
        manageAirStrikes(server, data);
        BrainReflexes.tick(server, data);
        NodeFurnace.tick(server, data);
        NodeBounty.tick(server);
        OrganicMass.tick(server, data);
        handleSunsetIncome(server, data);
        collectLooseEmeralds(server, data);
        syncVisuals(server, data);
        checkStageBells(server, data);
        pulseHeartbeats(server, data);
        CheapScaffoldManager.tick(server);
        ModProfiler.add("brain_node", profileStart);
    }

    private static final int HEARTBEAT_TICKS = 120;

    /** Plays a heartbeat sound at every loaded brain node every 6 seconds. */
    private static void pulseHeartbeats(MinecraftServer server, BrainNodeData data) {
        // This is called only when the tick is a multiple of 40. Since 120 is one too, it fires
        // every third cycle. A value not divisible by 40 would fire only at common multiples.
        if (server.m_129921_() % HEARTBEAT_TICKS != 0) return;
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            level.m_5594_(null, gp.m_122646_(), SoundEvents.f_215762_,
                    SoundSource.BLOCKS, 2.0F, 1.0F);
        }
    }

    private static final int IMMUNITY_RADIUS = 10;

    /**
     * Villagers, iron golems and guards close to a brain node get the immunity
     * effect and lose every harmful effect.
     */
    private static void applyImmunityAura(MinecraftServer server, BrainNodeData data) {
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            Vec3 center = Vec3.m_82512_(gp.m_122646_());
            double r2 = (double) IMMUNITY_RADIUS * IMMUNITY_RADIUS;
            AABB box = new AABB(gp.m_122646_()).m_82400_(IMMUNITY_RADIUS);
            for (LivingEntity e : level.m_6443_(LivingEntity.class, box, x ->
                    x.m_6084_() && (x instanceof Villager || x instanceof IronGolem
                            || GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(x.m_6095_()))))) {
                // The box is a cube. This limits the aura to a 10-block sphere.
                if (e.m_20238_(center) > r2) continue;
                // An effect of 200 ticks, reapplied every 40-tick cycle, keeps running while the
                // entity stays in range. It lasts up to 200 ticks after leaving.
                e.m_7292_(new MobEffectInstance(ModEffects.IMMUNITY.get(), 200, 0,
                        false, false, false));
                // Strip every harmful effect.
                List<MobEffect> bad = e.m_21220_().stream()
                        .filter(i -> i.m_19544_().m_19483_() == MobEffectCategory.HARMFUL)
                        .map(MobEffectInstance::m_19544_).toList();
                bad.forEach(e::m_21195_);
            }
        }
    }

    /** Removes the village bell once a brain node has taken over its village. */
    private static void spendBell(ServerLevel level, BlockPos bell) {
        // Only a bell is removed, so a block that has since replaced it is left alone.
        if (!level.m_8055_(bell).m_60713_(Blocks.f_50680_)) return;   // already gone
        level.m_7471_(bell, false);
    }

    /** A spent bell cannot be broken normally: the event is cancelled and the
     *  block is removed without dropping anything. Creative players are not
     *  affected. */
    @SubscribeEvent
    public static void onSpentBellBroken(BlockEvent.BreakEvent event) {
        if (!event.getState().m_60713_(Blocks.f_50680_)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Creative players break spent bells like any other block.
        if (event.getPlayer() != null && event.getPlayer().m_150110_().f_35937_) return;
        BlockPos pos = event.getPos().m_7949_();
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        if (!isSpentBell(level, data, pos)) return;             // ordinary bells break normally
        event.setCanceled(true);
        level.m_7471_(pos, false);
    }

    /**
     * A bell counts as spent when it was serviced by a brain node, or when a
     * live or dead brain node lies within the node claim radius.
     */
    private static boolean isSpentBell(ServerLevel level, BrainNodeData data, BlockPos pos) {
        // A serviced bell counts even with no node nearby. Otherwise any live or dead node within
        // 100 blocks marks it spent.
        if (data.isServiced(GlobalPos.m_122643_(level.m_46472_(), pos))) return true;
        return hasBrainNodeWithin(level, data, pos, NODE_CLAIM_RADIUS);
    }

    /** Remembers which player placed a bell. */
    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!event.getPlacedBlock().m_60713_(Blocks.f_50680_)) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        BrainNodeData.get(level.m_7654_())
                .recordBellPlacer(GlobalPos.m_122643_(level.m_46472_(), event.getPos().m_7949_()),
                        player.m_20148_());
    }

    /** From stage 2 on, once the wall is complete, every gate gets a defender
     *  shell (built once per node). */
    private static void manageDefenders(MinecraftServer server, BrainNodeData data) {
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            // Shells are built once per node. The flag is set only when at least one shell was
            // built, so a node whose gate chunks are all unloaded tries again next cycle.
            if (data.areDefendersBuilt(gp)) continue;
            if (data.econ(gp).getLevel() < 2) continue;
            WallPlan plan = data.getWallPlan(gp);
            if (plan == null || !plan.isComplete()) continue;
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            boolean any = false;
            for (BlockPos gate : plan.gates())
                if (buildDefenderShell(level, gate)) any = true;
            if (any) data.markDefendersBuilt(gp);
        }
    }

    /** From stage 3 on, a node that has not expanded yet tries to expand. */
    private static void manageExpansion(MinecraftServer server, BrainNodeData data) {
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            if (data.isExpanded(gp)) continue;
            if (data.econ(gp).getLevel() < 3) continue;
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            // Expansion is tried every cycle until it happens. It is also tried once a day at
            // income time.
            ExpansionManager.maybeExpand(level, gp, data);
        }
    }

    /** From stage 4 on, the dome is built over the wall once. */
    private static void manageDome(MinecraftServer server, BrainNodeData data) {
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            if (data.isDomeBuilt(gp)) continue;
            int lvl = data.econ(gp).getLevel();
            if (lvl < 4) continue;
            WallPlan plan = data.getWallPlan(gp);
            if (plan == null) continue;
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            // The node is marked after a single call, and the dome is not built again.
            DomeBuilder.build(level, plan, gp.m_122646_());
            data.markDomeBuilt(gp);
        }
    }

    /** Game time at which an ally near each node was last attacked, and the
     *  time until which each node's air strikes are on cooldown. */
    private static final Map<GlobalPos, Long> lastAllyHurt = new HashMap<>();
    private static final Map<GlobalPos, Long> strikeCooldownUntil = new HashMap<>();
    /** Base cooldown between air strikes, scaled by the config multiplier. */
    private static final long STRIKE_INTERVAL = 12_000L;
    private static final double WITHER_STRIKE_RANGE = 200.0;
    /** How long after an ally attack a node may still launch a strike. */
    private static final long ATTACK_WINDOW = 12_000L;

    /** An attack on a village ally marks every brain node within the village
     *  radius as recently provoked. */
    @SubscribeEvent
    public static void onAllyAttacked(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (!isVillageAlly(victim)) return;
        if (!(victim.m_9236_() instanceof ServerLevel sl)) return;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        long now = sl.m_46467_();
        BlockPos vp = victim.m_20183_();
        double r2 = (double) INCOME_RADIUS * INCOME_RADIUS;
        // Only nodes in the victim's dimension count, within 100 blocks (distance squared 10000).
        for (GlobalPos gp : data.blocks()) {
            if (!gp.m_122640_().equals(sl.m_46472_())) continue;
            // Merging with max keeps the latest attack time even if events arrive out of order.
            if (gp.m_122646_().m_123331_(vp) <= r2) lastAllyHurt.merge(gp, now, Math::max);
        }
    }

    /** Launches an air strike from nodes at the configured stage when an ally
     *  was attacked within the attack window and the cooldown has passed. */
    private static void manageAirStrikes(MinecraftServer server, BrainNodeData data) {
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            if (data.econ(gp).getLevel() < Config.airStrikesAppearAtStage()) continue;
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            long now = level.m_46467_();
            Long until = strikeCooldownUntil.get(gp);
            if (until != null && now < until) continue;
            Long hurt = lastAllyHurt.get(gp);
            // Worked example: an attack at time 1000 still allows a strike at 13000, but not at
            // 13001.
            if (hurt == null || now - hurt > ATTACK_WINDOW) continue;
            LivingEntity target = pickAirStrikeTarget(level, data, gp.m_122646_());
            if (target == null) continue;
            AirStrikeManager.launch(level, target);
            // Worked example: with a multiplier of 0.5 the next strike is possible 6000 ticks
            // later.
            strikeCooldownUntil.put(gp, now + (long) (STRIKE_INTERVAL * Config.airStrikeCooldownMult()));
        }
    }

    /** A wither storm in range is always the target; otherwise the enemy with
     *  the most health whose column is clear and who has no allies nearby. */
    private static LivingEntity pickAirStrikeTarget(ServerLevel level, BrainNodeData data, BlockPos node) {
        LivingEntity witherStorm = Factions.findNearestWitherStorm(level, Vec3.m_82512_(node),
                WITHER_STRIKE_RANGE);
        if (witherStorm != null) return witherStorm;
        AABB box = new AABB(node).m_82400_(INCOME_RADIUS);
        List<LivingEntity> candidates = level.m_6443_(LivingEntity.class, box,
                BrainNodeEvents::isAirStrikeEnemy);
        // Candidates are sorted by health, highest first, so the first one passing both checks
        // below is the strongest reachable one.
        candidates.sort((a, b) -> Float.compare(b.m_21223_(), a.m_21223_()));
        for (LivingEntity c : candidates)
            if (isStrikeColumnClear(level, c) && noAlliesNear(level, c)) return c;
        return null;
    }

    /** Friendlies in the blast radius veto the shot entirely. */
    private static final double AIRSTRIKE_ALLY_CLEAR = 16.0;
    private static boolean noAlliesNear(ServerLevel level, LivingEntity target) {
        AABB box = target.m_20191_().m_82400_(AIRSTRIKE_ALLY_CLEAR);
        double cx = target.m_20185_(), cy = target.m_20186_(), cz = target.m_20189_();
        double r2 = AIRSTRIKE_ALLY_CLEAR * AIRSTRIKE_ALLY_CLEAR;
        // The box is a cube. The squared-distance test below limits the veto to a 16-block sphere
        // around the target's position.
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box, BrainNodeEvents::isAirStrikeProtected)) {
            double dx = e.m_20185_() - cx, dy = e.m_20186_() - cy, dz = e.m_20189_() - cz;
            if (dx * dx + dy * dy + dz * dz <= r2) return false;
        }
        return true;
    }

    /** Targets are players marked as enemies of the village (not creative or
     *  spectator) and hostile mobs with at least 50 max health. */
    private static boolean isAirStrikeEnemy(LivingEntity e) {
        if (!e.m_6084_()) return false;
        if (isAirStrikeProtected(e)) return false;
        if (e instanceof Player p)
            return !p.m_7500_() && !p.m_5833_()
                    && p.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        if (e.m_21233_() < 50.0F) return false;
        return e instanceof Enemy;
    }

    /** False when any column within 10 blocks of the target, from its feet up
     *  to the build limit, contains either of the two blocking blocks. */
    private static boolean isStrikeColumnClear(ServerLevel level, LivingEntity target) {
        int cx = (int) Math.floor(target.m_20185_());
        int cz = (int) Math.floor(target.m_20189_());
        int baseY = (int) Math.floor(target.m_20186_());
        int topY = level.m_151558_() - 1;
        int r = 10;                                 // radius
        double r2 = (double) r * r;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++) {
                // Worked example: at dx = 7, dz = 8 the distance squared is 113, more than 100, so
                // that corner column is skipped.
                if ((double) dx * dx + (double) dz * dz > r2) continue;  // circular column, not a square
                // Every block from the target's feet to the top is read, across 317 columns per
                // candidate.
                for (int y = baseY; y <= topY; y++) {
                    BlockState s = level.m_8055_(cursor.m_122178_(cx + dx, y, cz + dz));
                    if (s.m_60713_(Blocks.f_50652_) || s.m_60713_(Blocks.f_50076_)) return false;
                }
            }
        return true;
    }

    private static boolean isVillageAlly(LivingEntity e) {
        return e instanceof Villager || e instanceof IronGolem
                || GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

    /** Village members and those the village spares are never struck. */
    private static boolean isAirStrikeProtected(LivingEntity e) {
        return Factions.isVillage(e) || Factions.isSparedByVillage(e);
    }

    /** Builds a 3x3x3 protecting-glass shell four blocks above the gate, with
     *  an empty centre, and puts a wall defender inside. */
    private static boolean buildDefenderShell(ServerLevel level, BlockPos gate) {
        // The centre sits four blocks above the gate, so the shell covers 3 to 5 blocks above it.
        BlockPos c = gate.m_6630_(4);
        // The whole shell is skipped when its centre is unloaded. Individual unloaded blocks are
        // left out.
        if (!level.m_46749_(c)) return false;
        for (int dy = -1; dy <= 1; dy++)
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos pos = c.m_7918_(dx, dy, dz);
                    if (!level.m_46749_(pos)) continue;
                    if (dx == 0 && dy == 0 && dz == 0) {
                        // centre: room for the defender
                        level.m_7471_(pos, false);
                        continue;
                    }
                    // The x axis wins over z, and z over y. The block at dx 1, dy 1 faces EAST,
                    // and only the cells straight above and below face UP or DOWN.
                    Direction facing = dx != 0
                            ? (dx > 0 ? Direction.EAST : Direction.WEST)
                            : dz != 0
                                ? (dz > 0 ? Direction.SOUTH : Direction.NORTH)
                                : (dy > 0 ? Direction.UP : Direction.DOWN);
                    level.m_7731_(pos, ModBlocks.PROTECTING_GLASS.get().m_49966_()
                            .m_61124_(ProtectingGlassBlock.FACING, facing), 3);
                }
        var defender = ModEntities.WALL_DEFENDER.get().m_20615_(level);
        if (defender != null) {
            // The defender is placed 0.1 above the centre block's floor.
            defender.m_7678_(c.m_123341_() + 0.5, c.m_123342_() + 0.1, c.m_123343_() + 0.5, 0.0F, 0.0F);
            level.m_7967_(defender);
        }
        return true;
    }

    /** Building materials the wall survey treats as part of the village. */
    private static final Predicate<BlockState> IS_VILLAGE_MATERIAL = s ->
            s.m_60713_(Blocks.f_50652_)
            || s.m_204336_(BlockTags.f_13090_)
            || s.m_204336_(BlockTags.f_13039_)
            || s.m_60713_(Blocks.f_50093_)
            || s.m_60713_(Blocks.f_50076_)
            || s.m_60713_(Blocks.f_50193_)
            || s.m_60713_(Blocks.f_50410_)
            || s.m_60713_(Blocks.f_50604_)
            || s.m_60713_(Blocks.f_50222_)
            || s.m_60713_(Blocks.f_50194_)
            || s.m_60713_(Blocks.f_50411_)
            || s.m_60713_(Blocks.f_50609_);

    /** A survey that found no wall plan is retried after this many ticks. */
    private static final int SURVEY_BACKOFF_TICKS = 1_200;
    private static final Map<GlobalPos, Integer> surveyBackoff = new HashMap<>();
    /** Recently removed brain nodes and the server tick of their removal. */
    private static final Map<GlobalPos, Long> recentRemovals = new HashMap<>();

    /** A removal blocks a new brain node nearby for this long and within this
     *  radius. */
    private static final int REMOVAL_COOLDOWN_TICKS = 100;
    private static final double REMOVAL_COOLDOWN_RADIUS = 128.0;

    /** No new brain node is placed this close to an existing one. */
    private static final double NODE_CLAIM_RADIUS = 100.0;

    private static void playStageBell(ServerLevel level, BlockPos pos) {
        level.m_5594_(null, pos, SoundEvents.f_11699_, SoundSource.BLOCKS, 3.0F, 1.0F);
    }

    /** Last seen stage per node; a bell rings when the stage rises. */
    private static final Map<GlobalPos, Integer> lastStageLevel = new HashMap<>();
    private static void checkStageBells(MinecraftServer server, BrainNodeData data) {
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            int lvl = data.econ(gp).getLevel();
            // The new stage is stored first. A node seen for the first time rings nothing, and a
            // rise while the node is unloaded is recorded without a bell.
            Integer prev = lastStageLevel.put(gp, lvl);
            if (prev == null || lvl <= prev) continue;
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            playStageBell(level, gp.m_122646_());
        }
    }

    /**
     * Plans and builds the inner wall. From stage 2 on an existing plan is
     * raised directly together with its infection ring. Before that, a node
     * without a plan surveys its village (every 200 ticks, with backoff) and
     * an unfinished plan is built by nearby villagers.
     */
    private static void driveWalls(MinecraftServer server, BrainNodeData data) {
        // This is reached only on 40-tick cycles. Because 200 is a multiple of 40, it is true
        // every fifth cycle.
        boolean trySurvey = server.m_129921_() % 200 == 0;
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            WallPlan plan = data.getWallPlan(gp);
            boolean stage2 = data.econ(gp).getLevel() >= 2;
            if (stage2 && plan != null) {
                if (!plan.isComplete()) {
                    // From stage 2 the wall is raised directly, and builders are not managed on
                    // this path.
                    InfectionManager.raiseWallAndSeedRing(level, InfectionData.get(level), gp, data);
                }
                continue;
            }
            if (plan == null) {
                // When FoundingManager returns false, nothing else happens for this node this
                // cycle.
                if (!FoundingManager.gate(server, level, gp, data)) continue;
                if (!trySurvey) continue;
                Integer until = surveyBackoff.get(gp);
                if (until != null && server.m_129921_() < until) continue;
                var computed = WallPlanner.plan(level, gp, collectVillagePoints(level, gp.m_122646_()));
                if (computed != null) {
                    computed.setStartTick(level.m_46467_());
                    data.putWallPlan(computed);
                    surveyBackoff.remove(gp);
                    if (stage2) {
                        InfectionManager.raiseWallAndSeedRing(level, InfectionData.get(level), gp, data);
                    }
                    continue;
                } else {
                    // The backoff is in server ticks. A failure at tick 400 blocks surveys until
                    // 1600, so the next try is at tick 1600.
                    surveyBackoff.put(gp, server.m_129921_() + SURVEY_BACKOFF_TICKS);
                    TheVillageFightsBack.LOGGER.info(
                            "[The Village Fights Back] no wall plan for the brain node at {} "
                          + "(village footprint too sprawling, or fewer than {} village points); "
                          + "retrying in {} ticks.",
                            gp.m_122646_(), WallPlanner.MIN_BEDS, SURVEY_BACKOFF_TICKS);
                }
                continue;
            }
            if (!plan.isComplete()) {
                // Villagers are gathered from at least 96 blocks, or from the plan's join radius
                // when that is larger.
                double radius = Math.max(ENSURE_GOAL_RADIUS, Math.sqrt(plan.joinRadiusSqr()));
                List<Villager> nearby = level.m_6443_(Villager.class,
                        new AABB(gp.m_122646_()).m_82400_(radius),
                        v -> v.m_6084_());
                for (Villager v : nearby) {
                    VillageEvents.ensureWallBuildGoal(v);
                    // Sleeping builders are woken so they keep building.
                    if (BuilderRole.isBuilder(v) && v.m_5803_()) v.m_5796_();
                }
                manageBuilders(level, gp.m_122646_(), nearby, plan, false);
                sealStuckHoles(level, plan);
                // On completion, scaffolds come down first, then builders are demoted, the build
                // state is cleared and the data is marked changed so it gets saved.
                if (plan.recheckCompletion(level)) {
                    // The wall is done: scaffolding comes down and builders
                    // go back to being ordinary villagers.
                    cleanupScaffolds(level, plan);
                    for (Villager v : nearby) BuilderRole.demote(v);
                    WallBuild.clearPlan(gp);
                    data.m_77762_();
                    launchWallFireworks(level, plan);
                }
            }
        }
    }

    private static final double ENSURE_GOAL_RADIUS = 96.0;

    /** Outer walls go up a few columns per tick. */
    private static final int OUTER_RAISE_PER_TICK = 4;
    /** The outer wall is surveyed once settlers and house builds near the
     *  node have been quiet for OUTER_SETTLE_GRACE ticks, or at the latest
     *  OUTER_MAX_WAIT ticks after the node first qualified. */
    private static final long OUTER_SETTLE_GRACE = 200L;
    private static final long OUTER_MAX_WAIT = 6000L;
    private static final int OUTER_SCAN_RADIUS = 140;
    private static final Map<GlobalPos, Long> outerWallReadyAt = new HashMap<>();
    private static final Map<GlobalPos, Long> outerWallSince = new HashMap<>();
    private static void driveOuterWalls(MinecraftServer server, BrainNodeData data) {
        // This is only checked on 40-tick cycles. Because 80 is a multiple of 40, surveys run at
        // ticks 80, 280, 480 and so on. They never share a cycle with the inner wall survey at
        // multiples of 200.
        boolean trySurvey = server.m_129921_() % 200 == 80;   // offset from the inner wall survey
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            if (data.econ(gp).getLevel() < 3 || !data.isExpanded(gp)) continue;
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            WallPlan plan = data.getOuterWallPlan(gp);
            if (plan == null) {
                long now = level.m_46467_();
                Long since = outerWallSince.get(gp);
                if (since == null) {
                    outerWallSince.put(gp, now);
                    since = now;
                }
                // Once 6000 ticks have passed since the node first qualified, ongoing settlers or
                // house builds no longer hold the survey back.
                boolean forced = now - since >= OUTER_MAX_WAIT;
                boolean busy = !forced
                        && (ExpansionManager.hasActiveSettlersNear(level, gp.m_122646_(), OUTER_SCAN_RADIUS)
                            || HouseBuildManager.hasPendingNear(level, gp.m_122646_(), OUTER_SCAN_RADIUS));
                if (busy) {
                    // Every busy check pushes the ready time 200 ticks on, so the survey needs 200
                    // quiet ticks in a row.
                    outerWallReadyAt.put(gp, now + OUTER_SETTLE_GRACE);
                    continue;
                }
                Long readyAt = outerWallReadyAt.get(gp);
                if (readyAt == null) {
                    // First sight: start the grace window.
                    outerWallReadyAt.put(gp, now + OUTER_SETTLE_GRACE);
                    continue;
                }
                // Even when ready, the survey waits for a tick where tick % 200 == 80. A failed
                // plan leaves both maps in place, so it is tried again at the next such tick.
                if (now < readyAt || !trySurvey) continue;
                var computed = WallPlanner.plan(level, gp,
                        collectVillagePoints(level, gp.m_122646_(), OUTER_SCAN_RADIUS), true);
                if (computed != null) {
                    computed.setStartTick(now);
                    data.putOuterWallPlan(computed);
                    outerWallReadyAt.remove(gp);
                    outerWallSince.remove(gp);
                }
                continue;
            }
            // Completion is only rechecked while the plan is incomplete, so the defenders and
            // fireworks come once.
            if (!plan.isComplete() && plan.recheckCompletion(level)) {
                WallBuild.clearPlan(gp);
                if (!data.areOuterDefendersBuilt(gp)) {
                    // The flag is set whatever buildDefenderShell returns for each gate.
                    for (BlockPos gate : plan.gates()) buildDefenderShell(level, gate);
                    data.markOuterDefendersBuilt(gp);
                }
                data.m_77762_();
                launchWallFireworks(level, plan);
            }
        }
    }

    /** Raises unfinished outer walls a few columns every tick. */
    @SubscribeEvent
    public static void raiseOuterWallsGradually(TickEvent.ServerTickEvent event) {
        // This runs on every server tick, not on the 40-tick cycle, and is not held back by world
        // setup. Each unfinished outer wall therefore rises 4 columns per tick, 80 per second.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        BrainNodeData data = BrainNodeData.get(server);
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            WallPlan plan = data.getOuterWallPlan(gp);
            if (plan == null || plan.isComplete()) continue;
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level != null && level.m_46749_(gp.m_122646_()))
                plan.raiseDirectlyStep(level, OUTER_RAISE_PER_TICK);
        }
    }

    private static long lastDecayDay = Long.MIN_VALUE;

    public static void launchCelebration(ServerLevel level, Vec3 where, int count) {
        for (int i = 0; i < count; i++)
            level.m_7967_(new FireworkRocketEntity(
                    level, where.f_82479_, where.f_82480_, where.f_82481_, celebrationRocket(level.m_213780_())));
    }

    /** Fires one rocket above each of up to six gates (or the brain node when
     *  the wall has no gates). */
    private static void launchWallFireworks(ServerLevel level, WallPlan plan) {
        List<BlockPos> spots = new ArrayList<>(plan.gates());
        // Without gates, a single rocket goes up from the brain node.
        if (spots.isEmpty()) spots.add(plan.brainNode().m_122646_());
        int n = Math.min(spots.size(), 6);
        for (int i = 0; i < n; i++) {
            BlockPos s = spots.get(i);
            double x = s.m_123341_() + 0.5;
            // Rockets start 5 blocks above the gate position.
            double y = s.m_123342_() + 4 + 1.0;
            double z = s.m_123343_() + 0.5;
            level.m_7967_(new FireworkRocketEntity(level, x, y, z, celebrationRocket(level.m_213780_())));
        }
    }

    /** Colours picked at random for the celebration rockets. */
    private static final int[] FIREWORK_COLORS = {
            0xFF2D2D, 0xFF9A2D, 0xFFE92D, 0x57FF2D,
            0x2DFFD0, 0x2D8CFF, 0x9A2DFF, 0xFF2DD0,
            0xFFFFFF};                                 // plus white

    /** A firework rocket with random flight time, shapes, flicker, trail and
     *  colours. */
    private static ItemStack celebrationRocket(RandomSource rand) {
        ItemStack stack = new ItemStack(Items.f_42688_);
        CompoundTag fireworks = new CompoundTag();
        // The flight value is 1 or 2.
        fireworks.m_128344_("Flight", (byte) (1 + rand.m_188503_(2)));      // uneven flight times
        ListTag explosions = new ListTag();
        int bursts = 1 + rand.m_188503_(2);                        // 1-2 explosions
        for (int b = 0; b < bursts; b++) {
            CompoundTag burst = new CompoundTag();
            burst.m_128344_("Type", (byte) rand.m_188503_(5));     // one of the five vanilla shapes
            burst.m_128379_("Flicker", rand.m_188499_());
            burst.m_128379_("Trail", rand.m_188499_());
            int[] colors = new int[1 + rand.m_188503_(3)];          // 1-3 palette colours per burst
            for (int c = 0; c < colors.length; c++)
                colors[c] = FIREWORK_COLORS[rand.m_188503_(FIREWORK_COLORS.length)];
            burst.m_128385_("Colors", colors);
            explosions.add(burst);
        }
        fireworks.m_128365_("Explosions", explosions);
        CompoundTag fireworksRoot = new CompoundTag();
        fireworksRoot.m_128365_("Fireworks", fireworks);
        stack.m_41751_(fireworksRoot);
        return stack;
    }

    /** After this many abandoned attempts a wall hole is filled directly. */
    private static final int SEAL_AFTER_ABANDONS = 2;
    private static void sealStuckHoles(ServerLevel level, WallPlan plan) {
        Map<Long, Integer> abandons = WallBuild.abandons(plan.brainNode());
        if (abandons.isEmpty()) return;
        int sealed = 0;
        for (var e : new ArrayList<>(abandons.entrySet())) {
            // Holes abandoned fewer than 2 times are left to the builders.
            if (e.getValue() < SEAL_AFTER_ABANDONS) continue;
            BlockPos pos = BlockPos.m_122022_(e.getKey());
            if (!level.m_46749_(pos)) continue;
            WallBlock wb = plan.blockAt(pos);
            // An abandon outside the plan is dropped.
            if (wb == null) { WallBuild.clearAbandon(plan.brainNode(), pos); continue; }
            // A hole is filled only while it is still unmet and its current block is replaceable.
            // Every other counted entry is just cleared.
            if (!plan.satisfied(level, wb) && level.m_8055_(pos).m_247087_()) {
                level.m_7731_(pos, wb.toState(), 3);          // fill in the plan's own material
                WallBuild.clearAbandon(plan.brainNode(), pos);
                sealed++;
            } else {
                WallBuild.clearAbandon(plan.brainNode(), pos);
            }
        }
    }

    /**
     * Keeps one builder per door (at most MAX_BUILDERS, or MAX_BUILDERS slots
     * when the plan has no doors): existing builders keep a free slot,
     * duplicates and builders of missing slots are demoted, and free slots are
     * filled with eligible villagers.
     */
    private static void manageBuilders(ServerLevel level, BlockPos brainNode,
                                       List<Villager> nearby, WallPlan plan, boolean dispatchToGate) {
        final int MAX_BUILDERS = 12;
        int doorCount = plan.doorColumns().length;
        // Worked example: 3 doors give 3 slots, 20 doors give 12, and no doors also give 12.
        int slots = doorCount > 0 ? Math.min(MAX_BUILDERS, doorCount) : MAX_BUILDERS;
        boolean[] covered = new boolean[slots];
        // Pass 1: keep existing builders, demote duplicates and invalid slots.
        for (Villager v : nearby) {
            if (!BuilderRole.isBuilder(v)) continue;
            int d = BuilderRole.door(v);
            // A door index outside 0 to slots - 1, or one already taken by an earlier villager in
            // the list, costs the villager its builder role.
            if (d < 0 || d >= covered.length || covered[d]) {
                BuilderRole.demote(v);
                continue;
            }
            covered[d] = true;
        }
        // Pass 2: promote eligible villagers into the free slots.
        Iterator<Villager> free = nearby.stream()
                .filter(BuilderRole::eligible).iterator();
        for (int d = 0; d < covered.length; d++) {
            // Once no eligible villager is left, the remaining slots stay empty until a later
            // cycle.
            if (covered[d] || !free.hasNext()) continue;
            Villager v = free.next();
            BuilderRole.promote(v, d);
            if (dispatchToGate) dispatchToDoor(level, brainNode, v, plan, d);
            VillageEvents.ensureWallBuildGoal(v);
        }
    }

    /**
     * Teleports the builder to the surface two blocks beyond its door column,
     * along the direction from the brain node to the door. Does nothing when
     * the door has no base position.
     */
    private static void dispatchToDoor(ServerLevel level, BlockPos brainNode,
                                       Villager v, WallPlan plan, int doorIndex) {
        BlockPos gate = plan.doorBasePos(doorIndex);
        if (gate == null) return;
        double dx = gate.m_123341_() - brainNode.m_123341_();
        double dz = gate.m_123343_() - brainNode.m_123343_();
        double len = Math.sqrt(dx * dx + dz * dz);
        // A door on the node's own column gets no offset, and the builder is sent to the door
        // column itself.
        double ox = len > 0.01 ? dx / len : 0.0;
        double oz = len > 0.01 ? dz / len : 0.0;
        // Worked example: a door due east of the node gives offset (1, 0), so the builder lands at
        // door x + 2 on the same z.
        int tx = (int) Math.floor(gate.m_123341_() + 0.5 + ox * 2.0);
        int tz = (int) Math.floor(gate.m_123343_() + 0.5 + oz * 2.0);
        BlockPos surf = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos(tx, gate.m_123342_(), tz));
        if (v.m_5803_()) v.m_5796_();
        v.m_7678_(tx + 0.5, surf.m_123342_(), tz + 0.5, v.m_146908_(), 0.0F);
    }

    public static void clearSurveyBackoff(GlobalPos brainNode) {
        surveyBackoff.remove(brainNode);
    }

    private static final int COBBLE_SCAN_RADIUS = 80;
    private static final int COBBLE_Y_BAND = 10;

    private static List<BlockPos> collectVillagePoints(ServerLevel level, BlockPos center) {
        return collectVillagePoints(level, center, COBBLE_SCAN_RADIUS);
    }

    /**
     * Collects the (x, z) columns within the scan radius that contain village
     * material in a band 10 blocks above and below the centre. With fewer
     * than four such columns, village beds are used instead. Points along the
     * edges and centre of nearby structure zones and the centre itself are
     * always added.
     */
    private static List<BlockPos> collectVillagePoints(ServerLevel level, BlockPos center, int scanRadius) {
        List<BlockPos> pts = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int r = scanRadius;
        // The band is clamped to the level's height limits. A centre at y 70 scans 60 to 80.
        int yLo = Math.max(level.m_141937_(), center.m_123342_() - COBBLE_Y_BAND);
        int yHi = Math.min(level.m_151558_() - 1, center.m_123342_() + COBBLE_Y_BAND);
        // Only chunks whose sections in the band may contain village material
        // are scanned block by block.
        int secLo = level.m_151564_(yLo);
        int secHi = level.m_151564_(yHi);
        int xMin = center.m_123341_() - r, xMax = center.m_123341_() + r;
        int zMin = center.m_123343_() - r, zMax = center.m_123343_() + r;
        // The arithmetic shift floors negative values: x = -1 gives chunk -1, and x = 15 gives
        // chunk 0.
        for (int cx = xMin >> 4; cx <= xMax >> 4; cx++)
            for (int cz = zMin >> 4; cz <= zMax >> 4; cz++) {
                LevelChunk chunk = level.m_7726_().m_7131_(cx, cz);
                if (chunk == null) continue;                 // not loaded
                boolean maybe = false;
                for (int idx = secLo; idx <= secHi && !maybe; idx++) {
                    LevelChunkSection sec = chunk.m_183278_(idx);
                    // Sections that are all air, or whose contents cannot match, are skipped
                    // before the costly per-block scan.
                    if (!sec.m_188008_() && sec.m_63002_(IS_VILLAGE_MATERIAL)) maybe = true;
                }
                if (!maybe) continue;
                int bx0 = Math.max(xMin, cx << 4), bx1 = Math.min(xMax, (cx << 4) + 15);
                int bz0 = Math.max(zMin, cz << 4), bz1 = Math.min(zMax, (cz << 4) + 15);
                for (int x = bx0; x <= bx1; x++)
                    for (int z = bz0; z <= bz1; z++)
                        for (int y = yHi; y >= yLo; y--) {
                            if (IS_VILLAGE_MATERIAL.test(level.m_8055_(cursor.m_122178_(x, y, z)))) {
                                pts.add(new BlockPos(x, 0, z));   // the column is enough
                                break;
                            }
                        }
            }
        // Too little material found: fall back to the village's beds.
        List<BlockPos> result = pts.size() >= 4 ? pts : collectBeds(level, center);
        // Indices 0 and 3 bound each box in x, and 2 and 5 bound it in z. The y values are not
        // used.
        for (int[] b : StructureZones.get(level).boxesNear(center.m_123341_(), center.m_123343_(), scanRadius)) {
            // points every 4 blocks along the zone's edges, plus a corner and the centre
            for (int x = b[0]; x <= b[3]; x += 4) {
                result.add(new BlockPos(x, 0, b[2]));
                result.add(new BlockPos(x, 0, b[5]));
            }
            for (int z = b[2]; z <= b[5]; z += 4) {
                result.add(new BlockPos(b[0], 0, z));
                result.add(new BlockPos(b[3], 0, z));
            }
            // The 4-block steps can miss the far edges. A box from x 0 to 10 gives 0, 4 and 8, so
            // the far corner is added here.
            result.add(new BlockPos(b[3], 0, b[5]));
            result.add(new BlockPos((b[0] + b[3]) / 2, 0, (b[2] + b[5]) / 2));
        }
        result.add(new BlockPos(center.m_123341_(), 0, center.m_123343_()));
        return result;
    }

    /** Bed positions around the centre, taken from the POI storage. */
    private static List<BlockPos> collectBeds(ServerLevel level, BlockPos center) {
        List<BlockPos> beds = new ArrayList<>();
        level.m_8904_()
                .m_27181_(holder -> holder.m_203565_(PoiTypes.f_218060_),
                        center, BED_SCAN_RADIUS, PoiManager.Occupancy.ANY)
                .forEach(record -> beds.add(record.m_27257_().m_7949_()));
        return beds;
    }

    private static final int BED_SCAN_RADIUS = 64;

    /** Tells every player within 128 blocks where the dead brain node is. */
    private static void announceDeadNode(ServerLevel level, BlockPos at) {
        for (ServerPlayer p : level.m_6907_()) {
            // 16384 is 128 squared, measured to the block centre.
            if (p.m_20275_(at.m_123341_() + 0.5, at.m_123342_() + 0.5, at.m_123343_() + 0.5) > 16384.0) continue;
            p.m_5661_(Component.m_237113_(
                    "\u00a77You found a dead brain node at \u00a7f"
                    + at.m_123341_() + ", " + at.m_123342_() + ", " + at.m_123343_()
                    + "\u00a77. Seems like this village had a hard time!"
                    + " You can still save it."), false);
        }
    }

    /** Removes the builders' temporary scaffolding once the wall is complete. */
    private static void cleanupScaffolds(ServerLevel level, WallPlan plan) {
        for (BlockPos p : plan.scaffoldTemp())
            if (level.m_8055_(p).m_60713_(ModBlocks.CHEAP_SCAFFOLD.get()))
                level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
        plan.scaffoldTemp().clear();
    }

    private static final int BUILDING_SAMPLE = 4;

    /** Dev/test: replaces the node's wall plan with a fresh one and places all
     *  of its blocks at once. Returns the number of blocks placed, or -1 when
     *  no plan could be made. */
    public static int debugPasteWall(ServerLevel level, BlockPos brainNodePos) {
        GlobalPos gp = GlobalPos.m_122643_(level.m_46472_(), brainNodePos.m_7949_());
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        data.removeWallPlan(gp);
        WallPlan plan = WallPlanner.plan(level, gp, collectVillagePoints(level, brainNodePos));
        if (plan == null) return -1;
        data.putWallPlan(plan);
        int placed = 0;
        // Every block is placed at once, regardless of what stood there.
        for (WallBlock wb : plan.blocks()) {
            level.m_7731_(wb.pos(), wb.toState(), 3);
            placed++;
        }
        return placed;
    }

    /** Creates the node's wall plan now unless it already has one. Returns
     *  whether the node has a plan afterwards. */
    public static boolean createWallPlanNow(ServerLevel level, GlobalPos gp) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        if (data.getWallPlan(gp) != null) return true;
        var plan = WallPlanner.plan(level, gp, collectVillagePoints(level, gp.m_122646_()));
        if (plan == null) return false;
        plan.setStartTick(level.m_46467_());
        data.putWallPlan(plan);
        return true;
    }

    /** Tries to place a brain node at every village meeting point within
     *  64 blocks of any player. */
    private static void spawnInVillages(MinecraftServer server, BrainNodeData data) {
        for (ServerLevel level : server.m_129785_()) {
            PoiManager poi = level.m_8904_();
            for (ServerPlayer player : level.m_6907_()) {
                List<BlockPos> centers = poi.m_27166_(holder -> holder.m_203565_(PoiTypes.f_218061_),
                                player.m_20183_(), VILLAGE_SCAN_RADIUS, PoiManager.Occupancy.ANY)
                        .map(record -> record.m_27257_().m_7949_()).toList();
                // The same bell can be listed for several players. Once it is serviced, further
                // calls return at once.
                for (BlockPos bell : centers) tryPlaceBrainNode(level, data, bell);
            }
        }
    }

    /**
     * Places a brain node for the village at this bell, unless the bell was
     * serviced already, no spot is found, a node was removed nearby a moment
     * ago, another node or an unleashed brain node is close, or (in survival
     * below Hostile difficulty) a dead node is placed instead.
     */
    private static void tryPlaceBrainNode(ServerLevel level, BrainNodeData data, BlockPos bell) {
        GlobalPos key = GlobalPos.m_122643_(level.m_46472_(), bell.m_7949_());
        if (data.isServiced(key)) return;

        // With MCA the town centre is kept and the node goes beside it.
        boolean settleBeside = MCACompat.preserveTownCenter();
        // The bell's own spot is tried first unless MCA keeps the town centre. The fallback search
        // never returns the bell's own column.
        BlockPos spot = !settleBeside && isGoodNodeSpot(level, bell, true)
                ? bell.m_7949_() : findBrainNodeSpot(level, bell);
        // Nothing is marked here, so this retries on every cycle while a player stays within 64
        // blocks.
        if (spot == null) {
            TheVillageFightsBack.LOGGER.warn(
                    "[The Village Fights Back] no usable brain node spot around the village "
                  + "centre at {}; will retry.", bell);
            return;
        }
        // A node removed nearby a moment ago blocks a new one.
        long nowTick = level.m_7654_().m_129921_();
        // Entries older than 100 ticks are pruned before the check, so the map does not keep
        // growing.
        recentRemovals.values().removeIf(t -> nowTick - t > REMOVAL_COOLDOWN_TICKS);
        double cd2 = REMOVAL_COOLDOWN_RADIUS * REMOVAL_COOLDOWN_RADIUS;
        for (var e : recentRemovals.entrySet())
            if (e.getKey().m_122640_().equals(level.m_46472_())
                    && e.getKey().m_122646_().m_123331_(spot) <= cd2) return;

        if (hasBrainNodeWithin(level, data, spot, NODE_CLAIM_RADIUS)) return;
        // Unleashed brain node entities within 128 blocks also block placement.
        if (!level.m_45976_(UnleashedBrainNodeEntity.class,
                new AABB(spot).m_82400_(REMOVAL_COOLDOWN_RADIUS)).isEmpty()) return;
        Difficulty diff = Difficulty.current();
        // In survival below Hostile, a dead node goes in instead. Either way the bell is marked
        // serviced and spent, so the village is not tried again.
        if (WorldModeData.isSurvival(level.m_7654_())
                && diff != Difficulty.HOSTILE
                && diff != Difficulty.NIGHTMARE) {
            level.m_7731_(spot, ModBlocks.DEAD_BRAIN_NODE.get().m_49966_(), 3);
            announceDeadNode(level, spot);
            data.addServiced(GlobalPos.m_122643_(level.m_46472_(), bell.m_7949_()));
            spendBell(level, bell);
            return;
        }
        level.m_7731_(spot, ModBlocks.VILLAGE_BRAIN_NODE.get().m_49966_(), 3);
        data.addServiced(GlobalPos.m_122643_(level.m_46472_(), bell.m_7949_()));
        spendBell(level, bell);
        playStageBell(level, spot);
        int protectedBuildings = VillageBuildings.protectVillageAt(level, spot);
        TheVillageFightsBack.LOGGER.info(
                "[The Village Fights Back] brain node at {} protected {} village buildings "
              + "from block infection.", spot, protectedBuildings);
        HouseBedFiller.fill(level, spot);
    }

    /** Nodes whose village buildings were already claimed in this session. */
    private static final Set<GlobalPos> buildingsProtected = new HashSet<>();
    private static final int NODE_SEARCH = 4;
    private static final int NODE_Y_TOLERANCE = 3;
    private static final int GROUND_PROBE = 3;
    private static final int MIN_CLEAR_NEIGHBOURS = 5;
    private static final int NODE_HEADROOM = 1;

    /** Claims the village buildings around each loaded node once per session. */
    private static void retrofitBuildingProtection(MinecraftServer server, BrainNodeData data) {
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            if (buildingsProtected.contains(gp)) continue;
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            // The node is recorded before claiming, so it is claimed at most once per run even
            // when nothing is found. The set lives only in memory.
            buildingsProtected.add(gp);
            int n = VillageBuildings.protectVillageAt(level, gp.m_122646_());
            if (n > 0) {
                TheVillageFightsBack.LOGGER.info(
                        "[The Village Fights Back] claimed {} village buildings around the brain node at {}.",
                        n, gp.m_122646_());
            }
        }
    }

    /** The first time a player comes within 64 blocks of a node, the first
     *  phase banner is broadcast and nearby players get the discovery
     *  overlay. */
    private static void announceDiscoveredNodes(MinecraftServer server, BrainNodeData data) {
        // This is 64 squared.
        double r2 = 4096.0;
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            if (data.isAnnounced(gp)) continue;
            ServerLevel level = server.m_129880_(gp.m_122640_());
            // No chunk load check is made. A player within 64 blocks is enough.
            if (level == null) continue;
            List<ServerPlayer> near = new ArrayList<>();
            for (ServerPlayer player : level.m_6907_())
                if (player.m_20183_().m_123331_(gp.m_122646_()) <= r2) near.add(player);
            if (near.isEmpty()) continue;
            // The banner goes to every player on the server, the overlay only to players within 64
            // blocks.
            broadcast(server, phaseBanner(1));
            for (ServerPlayer p : near)
                ModNetwork.sendTo(p, new VillageDiscoveryPacket(DISCOVERY_HUD_TICKS, !Difficulty.current().forcesHero()));
            data.markAnnounced(gp);
        }
    }

    /** The block below the feet has a sturdy top face and the loaded blocks
     *  up to three further down are solid. */
    static boolean onRealGround(ServerLevel level, BlockPos feet) {
        BlockPos support = feet.m_7495_();
        if (!level.m_8055_(support).m_60783_(level, support, Direction.UP)) return false;
        // The probe stops at the first unloaded block, and the spot then counts as ground.
        for (int d = 1; d <= GROUND_PROBE; d++) {
            BlockPos under = support.m_6625_(d);
            if (!level.m_46749_(under)) break;
            if (!level.m_8055_(under).m_280555_()) return false;
        }
        return true;
    }

    /** A spot is good when it is replaceable (unless it replaces the bell),
     *  stands on real ground, has headroom and at least five standable
     *  neighbours around it. */
    private static boolean isGoodNodeSpot(ServerLevel level, BlockPos spot, boolean replacingBell) {
        // At the bell's own position, the replaceable test is skipped.
        if (!replacingBell && !level.m_8055_(spot).m_247087_()) return false;
        if (!onRealGround(level, spot)) return false;
        for (int dy = 1; dy <= NODE_HEADROOM; dy++)
            if (level.m_8055_(spot.m_6630_(dy)).m_280555_()) return false;
        int clear = 0;
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;
                BlockPos n = spot.m_7918_(dx, 0, dz);
                // A neighbour counts when it and the block above are not solid and the block below
                // has a sturdy top face. Unloaded neighbours never count, and 5 of the 8 must
                // pass.
                if (level.m_46749_(n) && !level.m_8055_(n).m_280555_() && !level.m_8055_(n.m_7494_()).m_280555_()) {
                    BlockPos below = n.m_7495_();
                    if (level.m_8055_(below).m_60783_(level, below, Direction.UP)) clear++;
                }
            }
        return clear >= MIN_CLEAR_NEIGHBOURS;
    }

    public static BlockPos placeableNodeSpot(ServerLevel level, BlockPos around) {
        if (isGoodNodeSpot(level, around, false)) return around;
        return findBrainNodeSpot(level, around);
    }

    /** Nearest standable surface spot at least minAway blocks (Chebyshev) from
     *  the centre, within the node search area. */
    public static BlockPos placeableAsideSpot(ServerLevel level, BlockPos center, int minAway) {
        BlockPos best = null;
        for (int dx = -NODE_SEARCH; dx <= NODE_SEARCH; dx++)
            for (int dz = -NODE_SEARCH; dz <= NODE_SEARCH; dz++) {
                // Worked example: minAway 2 excludes the 3x3 square around the centre.
                if (Math.max(Math.abs(dx), Math.abs(dz)) < minAway) continue;
                BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        center.m_7918_(dx, 0, dz));
                if (Math.abs(surface.m_123342_() - center.m_123342_()) <= NODE_Y_TOLERANCE
                        && level.m_8055_(surface).m_247087_()
                        && onRealGround(level, surface) && !level.m_8055_(surface.m_7494_()).m_280555_()
                        && (best == null || center.m_123331_(surface) < center.m_123331_(best)))
                    best = surface;
            }
        return best;
    }

    /** Prefers a roomy spot near the centre, else any standable one. */
    private static BlockPos findBrainNodeSpot(ServerLevel level, BlockPos center) {
        BlockPos best = search(level, center, true);
        return best != null ? best : search(level, center, false);
    }

    private static BlockPos search(ServerLevel level, BlockPos center, boolean roomy) {
        BlockPos best = null;
        for (int dx = -NODE_SEARCH; dx <= NODE_SEARCH; dx++)
            for (int dz = -NODE_SEARCH; dz <= NODE_SEARCH; dz++) {
                // The centre column is never a candidate.
                if (dx == 0 && dz == 0) continue;
                BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        center.m_7918_(dx, 0, dz));
                // Surfaces more than 3 blocks above or below the centre are skipped.
                if (Math.abs(surface.m_123342_() - center.m_123342_()) > NODE_Y_TOLERANCE) continue;
                boolean ok = roomy ? isGoodNodeSpot(level, surface, false)
                        : level.m_8055_(surface).m_247087_() && onRealGround(level, surface)
                        && !level.m_8055_(surface.m_7494_()).m_280555_();
                if (ok && (best == null || center.m_123331_(surface) < center.m_123331_(best)))
                    best = surface;
            }
        return best;
    }

    /** Whether a live or dead brain node lies within the radius. */
    private static boolean hasBrainNodeWithin(ServerLevel level, BrainNodeData data, BlockPos pos, double radius) {
        double r2 = radius * radius;
        for (GlobalPos gp : data.blocks())
            if (gp.m_122640_().equals(level.m_46472_()) && gp.m_122646_().m_123331_(pos) <= r2) return true;
        for (GlobalPos gp : data.deadNodes())
            if (gp.m_122640_().equals(level.m_46472_()) && gp.m_122646_().m_123331_(pos) <= r2) return true;
        return false;
    }

    /**
     * Once per spawn period all nodes spawn their payload and every loaded
     * brain node gets reinforcements. After sunset reputation decays once per
     * day and each brain node collects its daily income once.
     */
    private static void handleSunsetIncome(MinecraftServer server, BrainNodeData data) {
        // Every node, in any dimension, follows this one level's day time.
        long dayTime = server.m_129783_().m_46468_();
        long day = Math.floorDiv(dayTime, 24000L);
        long timeOfDay = Math.floorMod(dayTime, 24000L);
        int spawnsPerDay = Config.spawnsPerDay();
        // At least 1, so a very large spawnsPerDay cannot make the interval zero. Three spawns per
        // day give 8000 ticks.
        long interval = Math.max(1L, 24000L / spawnsPerDay);
        // Periods are counted from time 12000 rather than 0. With one spawn per day the period
        // changes exactly at sunset. With four per day (interval 6000) the boundaries fall at 0,
        // 6000, 12000 and 18000, so the shift changes nothing.
        long period = Math.floorDiv(dayTime + 12000L, interval);
        // lastNodePeriod starts at Long.MIN_VALUE, so the first cycle after start always spawns.
        if (lastNodePeriod != period) {
            lastNodePeriod = period;
            spawnAllNodes(server, data, period);
        }
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            NightmareRaid.trySunsetRaid(level, data, gp, day);
            // Reinforcements come once per node per period. NightmareRaid above is asked on every
            // cycle for every loaded node.
            if (lastReinforcePeriod.getOrDefault(gp, Long.MIN_VALUE) == period) continue;
            lastReinforcePeriod.put(gp, period);
            reinforceVillage(level, data.getWallPlan(gp), gp.m_122646_(), data.econ(gp).getLevel());
        }
        // Everything below runs only in the second half of the day, time of day 12000 to 23999.
        if (timeOfDay < SUNSET_TIME) return;
        // lastDecayDay starts at Long.MIN_VALUE, so the first check after sunset always decays
        // once.
        if (lastDecayDay != day) {
            lastDecayDay = day;
            ReputationData.get(server).decayAll(server, day);
        }
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            BrainNodeData.Econ econ = data.econ(gp);
            // The last paid day is kept on the node's economy, so income is paid at most once per
            // day.
            if (econ.getLastIncomeDay() == day) continue;
            econ.setLastIncomeDay(day);
            NodeBounty.offer(level, gp);
            // The multiplier is rounded: 1.4 gives one cat, 1.5 gives two, and 0.4 gives none.
            int scouts = Math.max(0, (int) Math.round(1.0 * Config.emeraldBrainSpawnMult()));
            if (Config.mobInfectionEnabled()) {
                for (int i = 0; i < scouts; i++)
                    spawnUncappedScout(level, ModEntities.EMERALD_CAT.get(),
                            emeraldSpawnPos(level, gp.m_122646_(), ModEntities.EMERALD_CAT.get()));
            }
            ExpansionManager.maybeExpand(level, gp, data);
            // Income: defenders nearby, plus 10% per node in range.
            int base = countDefendersNear(level, gp.m_122646_());
            // Worked example: 10 defenders with two nodes in range give round(10 * 1.2) = 12
            // emeralds.
            int income = (int) Math.round(base * (1.0 + 0.1 * countNodesNear(data, gp)));
            if (income <= 0) continue;
            int gained = econ.addEmeralds(income);
            // The banner depends on what addEmeralds reports as gained, not on the income offered.
            if (gained > 0) broadcast(server, phaseBanner(econ.getLevel()));
        }
    }

    private static final List<PendingCats> PENDING_CATS = new ArrayList<>();
    private static final int FIT_SEARCH_RADIUS = 5;
    private static final int SPAWN_Y_TOLERANCE = 4;

    private record PendingCats(GlobalPos at, long dueTick, int count) {}

    /** Schedules emerald cats to spawn 40 ticks after a node is born. */
    public static void scheduleBirthScouts(ServerLevel level, BlockPos pos) {
        if (!Config.mobInfectionEnabled()) return;
        // Worked example: a multiplier of 1 schedules 2 cats, and 0.2 schedules none.
        int cats = Math.max(0, (int) Math.round(2.0 * Config.emeraldBrainSpawnMult()));
        if (cats > 0)
            PENDING_CATS.add(new PendingCats(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()),
                    level.m_46467_() + 40L, cats));
    }

    /** Spawns scheduled cats that are due, unless five times their number
     *  already live around the node. */
    private static void processPendingCats(MinecraftServer server) {
        if (PENDING_CATS.isEmpty()) return;
        Iterator<PendingCats> it = PENDING_CATS.iterator();
        while (it.hasNext()) {
            PendingCats pc = it.next();
            ServerLevel level = server.m_129880_(pc.at().m_122640_());
            // Entries for a dimension that no longer resolves are dropped.
            if (level == null) {
                it.remove();
                continue;
            }
            // The due tick is only checked on the 40-tick cycle, so cats can appear up to one
            // cycle after it.
            if (level.m_46467_() < pc.dueTick()) continue;
            // The entry is removed before the load check. A batch whose node chunk is unloaded
            // when due is dropped, not delayed.
            it.remove();
            BlockPos pos = pc.at().m_122646_();
            if (!level.m_46749_(pos)) continue;
            AABB box = new AABB(pos).m_82400_(INCOME_RADIUS);
            // Worked example: a batch of 2 is skipped when 10 or more cats are alive within 100
            // blocks.
            if (level.m_6443_(EmeraldCat.class, box, e -> e.m_6084_()).size() >= pc.count() * 5) continue;
            for (int i = 0; i < pc.count(); i++)
                spawnUncappedScout(level, ModEntities.EMERALD_CAT.get(),
                        emeraldSpawnPos(level, pos, ModEntities.EMERALD_CAT.get()));
        }
    }

    /** Spawns a mob tagged as exempt from the spawn cap. */
    private static void spawnUncappedScout(ServerLevel level, EntityType<?> type, BlockPos at) {
        if (at == null) return;
        if (type.m_20615_(level) instanceof Mob mob) {
            mob.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5,
                    level.m_213780_().m_188501_() * 360.0F, 0.0F);
            // The mob is positioned and tagged before its spawn is finalised and it joins the
            // level.
            mob.getPersistentData().m_128379_("tvfb_uncapped", true);
            mob.m_6518_(level, level.m_6436_(at), MobSpawnType.EVENT, null, null);
            level.m_7967_(mob);
        }
    }

    /**
     * Spawns villagers, guards and (from stage 3) an iron golem scaled by the
     * stage, doubled on difficulties that hunt at sunset. Villagers are
     * skipped when there are no beds or too many villagers per bed. From
     * stage 4 the units spawn outside the inner wall when possible.
     */
    private static void reinforceVillage(ServerLevel level, WallPlan innerWall, BlockPos pos, int stage) {
        int reinforcement = Difficulty.current().huntsAtSunset() ? 2 : 1;
        // Worked example: stage 3 gives 6 villagers, 3 guards and 1 golem, doubled when the
        // difficulty hunts at sunset.
        int villagersToSpawn = 2 * stage * reinforcement;
        int guardsToSpawn = stage * reinforcement;
        int golemsToSpawn = (stage >= 3 ? 1 : 0) * reinforcement;
        // Units spawn outside the wall only from stage 4, and only when an inner wall plan exists.
        WallPlan outside = stage >= 4 && innerWall != null ? innerWall : null;
        AABB box = new AABB(pos).m_82400_(INCOME_RADIUS);
        int villagers = level.m_6443_(Villager.class, box, LivingEntity::m_6084_).size();
        long beds = level.m_8904_()
                .m_27121_(h -> h.m_203565_(PoiTypes.f_218060_), pos, INCOME_RADIUS, PoiManager.Occupancy.ANY);
        // No beds, or more than 1.5 villagers per bed, stops villager spawns, while guards and
        // golems still come. Worked example: 10 beds allow up to 15 villagers, and at 16 none are
        // added.
        boolean overpopulated = beds <= 0L || villagers > VILLAGER_BED_RATIO_CAP * beds;
        if (!overpopulated) {
            for (int i = 0; i < villagersToSpawn; i++)
                spawnDefender(level, pos, MCACompat.villagerType(level.m_213780_()), outside);
        }
        for (int i = 0; i < guardsToSpawn; i++) {
            EntityType<?> guardType = MCACompat.guardType(level.m_213780_());
            // A null guard type ends guard spawns for this cycle.
            if (guardType == null) break;
            MCACompat.makeGuard(spawnDefender(level, pos, guardType, outside));
        }
        for (int i = 0; i < golemsToSpawn; i++)
            spawnDefender(level, pos, EntityType.f_20460_, outside);
    }

    public static Entity spawnUnitNear(ServerLevel level, BlockPos center, EntityType<?> type,
                                       Consumer<Entity> beforeJoin) {
        return spawnDefender(level, center, type, null, beforeJoin);
    }

    private static Entity spawnDefender(ServerLevel level, BlockPos center, EntityType<?> type, WallPlan outsideWall) {
        return spawnDefender(level, center, type, outsideWall, null);
    }

    /** Spawns the unit outside the wall when given, otherwise (or when no spot
     *  is found there) near the centre. Villagers always spawn as adults. */
    private static Entity spawnDefender(ServerLevel level, BlockPos center, EntityType<?> type, WallPlan outsideWall,
                                        Consumer<Entity> beforeJoin) {
        BlockPos spot = outsideWall != null ? findSpawnSpotOutsideWall(level, outsideWall, type) : null;
        if (spot == null) spot = findSpawnSpot(level, center, type);
        // This returns null when no spot or no entity could be made.
        if (spot == null) return null;
        Entity e = type.m_20615_(level);
        if (e == null) return null;
        e.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5,
                level.m_213780_().m_188501_() * 360.0F, 0.0F);
        if (e instanceof Mob mob)
            mob.m_6518_(level, level.m_6436_(spot), MobSpawnType.EVENT, null, null);
        if (e instanceof Villager v) v.m_6863_(false);
        // beforeJoin runs after spawn finalisation and before the entity joins, so its changes are
        // present on arrival.
        if (beforeJoin != null) beforeJoin.accept(e);
        level.m_7967_(e);
        return e;
    }

    /** When the node floats more than a block above the ground below it, the
     *  cat spawns on that ground; otherwise around the node. */
    private static BlockPos emeraldSpawnPos(ServerLevel level, BlockPos node, EntityType<?> type) {
        BlockPos.MutableBlockPos m = node.m_122032_().m_122173_(Direction.DOWN);
        int floor = level.m_141937_();
        // The scan looks down at most 160 blocks, stopping above the first solid block or at the
        // level floor.
        for (int scanned = 0; m.m_123342_() > floor && scanned < 160 && !level.m_8055_(m).m_280555_(); scanned++)
            m.m_122173_(Direction.DOWN);
        BlockPos ground = m.m_7494_();
        // The node counts as floating when more than one block separates it from the ground.
        if (node.m_123342_() - ground.m_123342_() > 1)
            return fits(level, ground, type) ? ground : nearestFit(level, ground, type, FIT_SEARCH_RADIUS);
        return findSpawnSpot(level, node, type);
    }

    /** Up to 12 random surface spots within 4 blocks, then the nearest fit. */
    private static BlockPos findSpawnSpot(ServerLevel level, BlockPos center, EntityType<?> type) {
        for (int i = 0; i < 12; i++) {
            // Offsets run from -4 to 4 on each axis.
            BlockPos col = center.m_7918_(level.m_213780_().m_188503_(9) - 4, 0, level.m_213780_().m_188503_(9) - 4);
            BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, col);
            if (Math.abs(surface.m_123342_() - center.m_123342_()) <= SPAWN_Y_TOLERANCE
                    && onRealGround(level, surface) && fits(level, surface, type))
                return surface;
        }
        return nearestFit(level, center, type, FIT_SEARCH_RADIUS);
    }

    /** A random surface spot 3-5 blocks outside a random gate, jittered
     *  sideways, that is not inside the plan. */
    private static BlockPos findSpawnSpotOutsideWall(ServerLevel level, WallPlan plan, EntityType<?> type) {
        List<BlockPos> gates = plan.gates();
        if (gates.isEmpty()) return null;
        BlockPos centre = plan.brainNode().m_122646_();
        // Up to 16 random tries are made. A null result sends the caller back to findSpawnSpot
        // around the centre.
        for (int i = 0; i < 16; i++) {
            BlockPos gate = gates.get(level.m_213780_().m_188503_(gates.size()));
            double dx = gate.m_123341_() + 0.5 - centre.m_123341_();
            double dz = gate.m_123343_() + 0.5 - centre.m_123343_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // A gate on the node's own column is pushed along +x.
            double ox = len > 0.01 ? dx / len : 1.0;
            double oz = len > 0.01 ? dz / len : 0.0;
            int dist = 3 + level.m_213780_().m_188503_(3);
            double jitter = level.m_213780_().m_188503_(5) - 2;
            // The spot lies 3 to 5 blocks outward along the gate direction, shifted -2 to 2 blocks
            // along the perpendicular (-oz, ox).
            int tx = (int) Math.floor(gate.m_123341_() + 0.5 + ox * dist - oz * jitter);
            int tz = (int) Math.floor(gate.m_123343_() + 0.5 + oz * dist + ox * jitter);
            BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(tx, gate.m_123342_(), tz));
            if (!plan.contains(surface) && onRealGround(level, surface) && fits(level, surface, type))
                return surface;
        }
        return null;
    }

    static boolean fitsFreely(ServerLevel level, BlockPos feet, EntityType<?> type) {
        return level.m_45772_(type.m_20585_(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5));
    }

    static boolean fits(ServerLevel level, BlockPos feet, EntityType<?> type) {
        BlockPos below = feet.m_7495_();
        // A fit needs a sturdy top face below and a collision-free entity box at the feet.
        return level.m_8055_(below).m_60783_(level, below, Direction.UP) && fitsFreely(level, feet, type);
    }

    /** Searches square rings of growing radius for a spot the entity fits. */
    public static BlockPos nearestFit(ServerLevel level, BlockPos center, EntityType<?> type, int max) {
        // Each ring tries the same level first, then one and two below, then one above.
        int[] dys = {0, -1, -2, 1};
        // The search starts at radius 1, so the centre column is never returned. Only the outer
        // ring of each square is tried.
        for (int r = 1; r <= max; r++)
            for (int dx = -r; dx <= r; dx++)
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                    for (int dy : dys) {
                        BlockPos p = center.m_7918_(dx, dy, dz);
                        if (level.m_46749_(p) && fits(level, p, type)) return p;
                    }
                }
        return null;
    }

    private static int countDefendersNear(ServerLevel level, BlockPos pos) {
        AABB box = new AABB(pos).m_82400_(INCOME_RADIUS);
        return level.m_6443_(LivingEntity.class, box, x -> x.m_6084_() && isDefender(x)).size();
    }

    private static int countNodesNear(BrainNodeData data, GlobalPos brainNode) {
        double r2 = (double) INCOME_RADIUS * INCOME_RADIUS;
        int n = 0;
        for (GlobalPos node : data.nodes())
            if (node.m_122640_().equals(brainNode.m_122640_())
                    && node.m_122646_().m_123331_(brainNode.m_122646_()) <= r2)
                n++;
        return n;
    }

    public static GlobalPos nearestNodeTo(ServerLevel level, BlockPos pos, double radius) {
        return nearestBrainNode(BrainNodeData.get(level.m_7654_()), level, pos, radius);
    }

    static GlobalPos nearestBrainNode(BrainNodeData data, ServerLevel level, BlockPos pos, double radius) {
        double best = radius * radius;
        GlobalPos nearest = null;
        for (GlobalPos gp : data.blocks()) {
            if (!gp.m_122640_().equals(level.m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(pos);
            // The radius is inclusive. Among equal distances, the later node in iteration wins.
            if (d <= best) {
                best = d;
                nearest = gp;
            }
        }
        return nearest;
    }

    /** Makes the node at nodePos spawn its payload at the stage of the
     *  nearest brain node (stage 1 without one). */
    public static void triggerNodeSpawn(ServerLevel level, BlockPos nodePos) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        GlobalPos brain = nearestBrainNode(data, level, nodePos, INCOME_RADIUS);
        // Without a brain node within 100 blocks, the payload uses stage 1.
        int stage = brain != null ? data.econ(brain).getLevel() : 1;
        // Nothing happens when the block at nodePos is not a node block.
        if (level.m_8055_(nodePos).m_60734_() instanceof AbstractNodeBlock node)
            node.spawnPayload(level, nodePos, stage);
    }

    private static final Map<GlobalPos, Long> nodeSpawnPeriod = new HashMap<>();
    private static long lastNodePeriod = Long.MIN_VALUE;
    private static final Map<GlobalPos, Long> lastReinforcePeriod = new HashMap<>();
    private static final double COLLECT_RADIUS = 32.0;
    private static final int COLLECT_MIN_AGE = 20;

    static void forgetNode(GlobalPos node) {
        nodeSpawnPeriod.remove(node);
        lastReinforcePeriod.remove(node);
    }

    /** Every loaded node spawns its payload once per period; entries whose
     *  block is no longer a node are dropped. */
    private static void spawnAllNodes(MinecraftServer server, BrainNodeData data, long period) {
        // The loop runs over a copy, so removing nodes inside it does not disturb the iteration.
        for (GlobalPos node : new ArrayList<>(data.nodes())) {
            ServerLevel level = server.m_129880_(node.m_122640_());
            if (level == null || !level.m_46749_(node.m_122646_())) continue;
            // Each node spawns once per period. A loaded entry whose block is no longer a node
            // block is removed from the data.
            if (level.m_8055_(node.m_122646_()).m_60734_() instanceof AbstractNodeBlock nb) {
                Long last = nodeSpawnPeriod.get(node);
                if (last != null && last == period) continue;
                nodeSpawnPeriod.put(node, period);
                GlobalPos brain = nearestBrainNode(data, level, node.m_122646_(), INCOME_RADIUS);
                int stage = brain != null ? data.econ(brain).getLevel() : 1;
                nb.spawnPayload(level, node.m_122646_(), stage);
                continue;
            }
            data.removeNode(node);
            nodeSpawnPeriod.remove(node);
        }
    }

    /** Counts {villagers, guards, golems} around the position. */
    public static int[] countDefenderTypes(ServerLevel level, BlockPos pos) {
        AABB box = new AABB(pos).m_82400_(INCOME_RADIUS);
        int villagers = 0;
        int guards = 0;
        int golems = 0;
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box, LivingEntity::m_6084_)) {
            if (e instanceof EmeraldgerEntity) continue;
            // Guards are checked first, so a guard that is also a Villager is counted once, as a
            // guard.
            if (Factions.isGuard(e)) {
                guards++;
                continue;
            }
            if (e instanceof Villager) {
                villagers++;
                continue;
            }
            if (e instanceof IronGolem) golems++;
        }
        return new int[]{villagers, guards, golems};
    }

    /** Updates each brain node block's charges to its stage and forgets nodes
     *  whose block is gone. */
    private static void syncVisuals(MinecraftServer server, BrainNodeData data) {
        List<GlobalPos> stale = new ArrayList<>();
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            BlockState state = level.m_8055_(gp.m_122646_());
            // Blocks that are no longer brain nodes are collected and removed after the loop.
            // Unloaded nodes are kept.
            if (state.m_60734_() instanceof VillageBrainNodeBlock) {
                int target = VillageBrainNodeBlock.chargesForLevel(data.econ(gp).getLevel());
                if (state.m_61143_(VillageBrainNodeBlock.CHARGES) != target)
                    level.m_7731_(gp.m_122646_(), state.m_61124_(VillageBrainNodeBlock.CHARGES, target), 3);
                continue;
            }
            stale.add(gp);
        }
        for (GlobalPos gp : stale) data.removeBlock(gp);
    }

    private static boolean isDefender(Entity e) {
        // Iron golems are not defenders here, so they add nothing to income.
        return e instanceof Villager || GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

    private static void broadcast(MinecraftServer server, String message) {
        server.m_6846_().m_240416_(Component.m_237113_(message), false);
    }

    public static void broadcastPhaseBanner(MinecraftServer server, int level) {
        broadcast(server, phaseBanner(level));
    }

    /** Emeralds lying within 32 blocks of a node, or on infection within the
     *  village radius, are absorbed into the node's economy. */
    private static void collectLooseEmeralds(MinecraftServer server, BrainNodeData data) {
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            Vec3 center = Vec3.m_82512_(gp.m_122646_());
            double near2 = COLLECT_RADIUS * COLLECT_RADIUS;
            AABB box = new AABB(gp.m_122646_()).m_82400_(INCOME_RADIUS);
            List<ItemEntity> loose = level.m_6443_(ItemEntity.class, box,
                    e -> e.m_6084_() && e.m_32059_() >= COLLECT_MIN_AGE && e.m_32055_().m_150930_(Items.f_42616_));
            if (loose.isEmpty()) continue;
            int collected = 0;
            for (ItemEntity ie : loose) {
                boolean nearNode = ie.m_20238_(center) <= near2;
                // Beyond 32 blocks, only emeralds resting on infection are taken.
                boolean onInfection = ie.m_20096_() && BlockMatcher.isInfection(ie.m_20075_());
                if (!nearNode && !onInfection) continue;
                // The whole stack counts, not one emerald per item entity.
                collected += ie.m_32055_().m_41613_();
                ie.m_146870_();
            }
            if (collected > 0) {
                data.econ(gp).addEmeralds(collected);
                level.m_5594_(null, gp.m_122646_(), SoundEvents.f_144243_, SoundSource.NEUTRAL, 0.5F, 1.6F);
            }
        }
    }

    public static String phaseBanner(int level) {
        String s;
        switch (level) {
            case 1:
                s = "\u00a75SETTLEMENT PHASE";
                break;
            case 2:
                s = "\u00a75FERTILIZATION PHASE";
                break;
            case 3:
                s = "\u00a75EXPANSION PHASE";
                break;
            default:
                // Any stage other than 1 to 3, including 0, shows the culmination banner.
                s = "\u00a75CULMINATION PHASE";
                break;
        }
        return s;
    }

    public static void recordRemoval(GlobalPos brainNode) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // This is stored as the server tick count, the same counter tryPlaceBrainNode compares
        // against.
        if (server != null) recentRemovals.put(brainNode, (long) server.m_129921_());
    }
}
