/*
 * Keeps a short in-memory record for each brain node of villager, guard and golem deaths, wall
 * door breaks and per-player kill times, in a static map keyed by node position. Forge event
 * handlers find the node nearest the event within RADIUS and write timestamps or flags into that
 * node's State. tick then runs evaluate for every loaded node: it prunes old timestamps and walks
 * a fixed sequence of reflexes, each gated by stage, cooldown, bed count and emerald balance.
 * Emeralds come from the node's Econ, and most reflexes place entities through findInsideSpot.
 * Each action adds a line to a ten-line log that logFor copies out.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The brain node's initiative: a short in-memory record of recent deaths and wall breaches
 * around each node, answered by spending the node's emeralds on guards, golems, settlers,
 * door repairs, grave spirits and General Darius. The record is dropped when the server stops.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BrainReflexes {
    private BrainReflexes() {}

    /**
     * Shared reach for every node lookup in the event handlers, the bed count, the fire sweep and
     * the Darius and threat boxes. It is package-visible and not final, so changing it moves all
     * of them together.
     */
    static double RADIUS = 100.0;
    /**
     * Used only to look for a Wither Storm before calling Darius. It is twice RADIUS, so a storm
     * can trigger him from farther away than any other threat.
     */
    private static final double WITHER_RADIUS = 200.0;

    // Memory windows, in ticks
    private static final long WIN_10M = 12_000L;
    private static final long WIN_5M = 6_000L;
    /**
     * Window for counting player kills in isDangerousPlayer and prune. At 20 ticks a second, 3_600
     * ticks is three minutes.
     */
    private static final long WIN_3M = 3_600L;
    /**
     * A broken door is resealed only within 100 ticks (five seconds) of the break. After that the
     * break is ignored.
     */
    private static final long WIN_5S = 100L;

    // Base cooldowns, in ticks
    private static final long CD_1M  = 1_200L;
    /**
     * Every evaluate use of these three goes through cd(). CD_1M is applied raw by the fire and
     * mega-expansion reflexes, so the multiplier does not slow those two.
     */
    private static final long CD_5M  = 6_000L;
    private static final long CD_10M = 12_000L;
    private static final long CD_30M = 36_000L;

    /**
     * The memorial search covers 49 by 49 columns and 13 layers, which is 31,213 positions. This
     * runs on each evaluation where the revive cooldown has passed and at least one emerald is
     * held.
     */
    private static final int MEMORIAL_SCAN = 24;
    private static final int MEMORIAL_SCAN_Y = 6;

    /** Scales a base cooldown by the configured initiative multiplier. */
    private static long cd(long base) {
        // The cast truncates, so 1_200 with a multiplier of 1.5 gives 1_800 ticks. A multiplier of
        // 0 gives 0, which lets the reflex fire again on the very next evaluation.
        return (long) (base * Config.brainInitiativeCooldownMult());
    }

    /** Fire or soul fire. */
    private static final Predicate<BlockState> IS_FIRE =
            s -> s.m_60713_(Blocks.f_50083_) || s.m_60713_(Blocks.f_50084_);

    /** Growth reflexes stop once this many beds are near the brain. */
    private static final int BED_CAP = 100;

    // --- runtime state (per brain node; cleared on server stop) ---

    private static final class State {
        /**
         * Death times are appended by onDeath and dropped from the front by prune once they are
         * older than WIN_10M. The deque sizes are the kill counts the golem and barracks reflexes
         * read.
         */
        final ArrayDeque<Long> villagerKills = new ArrayDeque<>();
        final ArrayDeque<Long> guardKills    = new ArrayDeque<>();
        /**
         * Kill times keyed by player UUID. A player's entry is erased on a death clone, and prune
         * removes any entry left empty.
         */
        final Map<UUID, ArrayDeque<Long>> playerKills = new HashMap<>();
        /**
         * Cooldown fields hold the absolute tick at which a reflex may fire again. The default of
         * 0 means it is ready at once.
         */
        long cdDarius;
        /**
         * Starting at 0 means peacetime growth waits until now passes 12_000 ticks, because it
         * needs now - 0 > WIN_10M.
         */
        long lastVillagerKill = 0L;
        /**
         * These flags are cleared only inside their stage-gated blocks. A death at stage 0 keeps
         * pendingVillagerKill set until stage 1, and a golem death keeps its flag until stage 3.
         */
        boolean pendingVillagerKill;
        boolean pendingGolemKill;
        /**
         * Long.MIN_VALUE means there is no open break. evaluate checks for this value before
         * computing now minus the break time, which would otherwise overflow.
         */
        long lastInnerGateBreak = Long.MIN_VALUE;
        long lastOuterGateBreak = Long.MIN_VALUE;
        /**
         * firstHurtArmed is set only while firstHurtFiredStage is below the current stage, so the
         * first-blood settler goes out at most once per stage. At stage 0 both values are 0, so it
         * is never armed.
         */
        boolean firstHurtArmed;
        int firstHurtFiredStage;
        // cooldowns
        long cdPeacetime;
        long cdGuard;
        long cdGolem;
        long cdBarracks;
        long cdLure;
        long cdFireExtinguish;
        long cdMegaExpansion;
        long cdRevive;
        final ArrayDeque<String> log = new ArrayDeque<>();
    }

    /**
     * Entries are created lazily by state(). tick removes entries whose position is no longer in
     * data.blocks().
     */
    private static final Map<GlobalPos, State> STATES = new HashMap<>();

    private static State state(GlobalPos node) {
        return STATES.computeIfAbsent(node, k -> new State());
    }

    /** The node's recent initiative log, oldest first. */
    public static List<String> logFor(GlobalPos node) {
        State s = STATES.get(node);
        // Returns a copy, so later log lines do not show up in it and the caller cannot change the
        // node's log.
        return s == null ? List.of() : new ArrayList<>(s.log);
    }

    /** Adds a line to the initiative log of the brain node nearest {@code pos}. */
    public static void logExternal(ServerLevel level, BlockPos pos, String message) {
        // Uses state(), so logging near a node with no record creates one. Nothing is logged if no
        // node lies within RADIUS.
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        GlobalPos node = BrainNodeEvents.nearestBrainNode(data, level, pos, RADIUS);
        if (node == null) return;
        log(state(node), level, message);
    }

    // --- events ---

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Cooldowns, pending flags, kill windows and logs all start empty on the next server
        // start.
        STATES.clear();
    }

    @SubscribeEvent
    public static void onVillagerHurt(LivingHurtEvent event) {
        LivingEntity v = event.getEntity();
        // Emeraldger entities are excluded even though they are villagers. So are hits whose
        // source has no living m_7639_.
        if (!(v instanceof Villager) || v instanceof EmeraldgerEntity) return;
        if (!(v.m_9236_() instanceof ServerLevel sl)) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity)) return;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        GlobalPos node = BrainNodeEvents.nearestBrainNode(data, sl, v.m_20183_(), RADIUS);
        if (node == null) return;
        State s = state(node);
        // Example: at stage 2 with firstHurtFiredStage 1, this arms the reflex. Once it fires,
        // firedStage becomes 2 and further hurts do nothing until stage 3.
        if (s.firstHurtFiredStage < data.econ(node).getLevel()) s.firstHurtArmed = true;
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity v = event.getEntity();
        if (!(v.m_9236_() instanceof ServerLevel sl)) return;
        // If an entity passes more than one test, the order below decides how it is filed. A
        // villager is filed as a villager first, then a guard, and only otherwise as a golem.
        boolean villager = v instanceof Villager && !(v instanceof EmeraldgerEntity);
        boolean golem = v instanceof IronGolem;
        boolean guard = Factions.isGuard(v);
        if (!villager && !golem && !guard) return;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        GlobalPos node = BrainNodeEvents.nearestBrainNode(data, sl, v.m_20183_(), RADIUS);
        if (node == null) return;
        State s = state(node);
        long now = sl.m_46467_();
        // The time comes from the dying entity's own level. Only villager deaths reset
        // lastVillagerKill, which is what holds back peacetime growth.
        if      (villager) { s.villagerKills.addLast(now); s.lastVillagerKill = now; s.pendingVillagerKill = true; }
        else if (guard)    { s.guardKills.addLast(now); }
        else               { s.pendingGolemKill = true; }
        if (villager || guard) {
            Entity attacker = event.getSource().m_7639_();
            // Golem deaths are never tied to a player. A player's kill is recorded only when
            // p.m_7500_() is false.
            if (attacker instanceof Player p && !p.m_7500_()) {
                ArrayDeque<Long> dq = s.playerKills.computeIfAbsent(p.m_20148_(), k -> new ArrayDeque<>());
                dq.addLast(now);
            }
        }
    }

    /** Whether this player has killed 3 villagers/guards near the node within {@link #WIN_3M}. */
    public static boolean isDangerousPlayer(ServerLevel level, Player player, GlobalPos node) {
        // Reads STATES without creating an entry. It counts within WIN_3M itself rather than
        // trusting prune, since it can run between ticks.
        if (node == null || player.m_7500_() || player.m_5833_()) return false;
        State s = STATES.get(node);
        if (s == null) return false;
        ArrayDeque<Long> dq = s.playerKills.get(player.m_20148_());
        if (dq == null) return false;
        long now = level.m_46467_();
        int recent = 0;
        for (Long t : dq) if (now - t <= WIN_3M) recent++;
        // Example: kills at now-4000, now-3000 and now-100 count as 2, because 4000 > 3600. The
        // result is false.
        return recent >= 3;
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.Clone event) {
        // Only a death clone wipes the player's kill history. Other clones keep it.
        if (!event.isWasDeath()) return;
        UUID id = event.getOriginal().m_20148_();
        // The history is erased at every node, not just the nearest one.
        STATES.values().forEach(s -> s.playerKills.remove(id));
    }

    @SubscribeEvent
    public static void onWallBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel sl)) return;
        Block block = event.getState().m_60734_();
        boolean obsidian = block instanceof FakeObsidianBlock;
        // Obsidian is tested first, so a block class that is both kinds counts only as obsidian.
        boolean cobble   = block instanceof FakeCobblestoneBlock && !obsidian;
        if (!obsidian && !cobble) return;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        BlockPos pos = event.getPos();
        GlobalPos node = BrainNodeEvents.nearestBrainNode(data, sl, pos, RADIUS);
        if (node == null) return;
        long now = sl.m_46467_();
        if (obsidian) {
            WallPlan outer = data.getOuterWallPlan(node);
            // The break counts only if the plan has a block of the matching type at exactly this
            // position. Fake blocks placed elsewhere are ignored.
            if (belongsTo(outer, pos, WallBlock.BlockType.FAKE_OBSIDIAN)) state(node).lastOuterGateBreak = now;
        } else {
            WallPlan inner = data.getWallPlan(node);
            if (belongsTo(inner, pos, WallBlock.BlockType.FAKE_COBBLE)) state(node).lastInnerGateBreak = now;
        }
    }

    private static boolean belongsTo(WallPlan plan, BlockPos pos, WallBlock.BlockType type) {
        if (plan == null) return false;
        WallBlock wb = plan.blockAt(pos);
        return wb != null && wb.type() == type;
    }

    // ------------------------------------------------------------------------ evaluation

    public static void tick(MinecraftServer server, BrainNodeData data) {
        // Removes state for nodes that are gone, before the loop.
        STATES.keySet().retainAll(data.blocks());
        // Iterates over a copy of the node set, so changes to it during evaluation do not affect
        // this loop.
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            // A skipped node keeps its state unchanged and is not pruned until it is evaluated
            // again.
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            evaluate(level, data, gp, state(gp), data.econ(gp), data.econ(gp).getLevel(), level.m_46467_());
        }
    }

    /**
     * Reflexes run in a fixed order and draw on one emerald balance. An earlier reflex that spends
     * in the same evaluation can leave too little for a later one.
     */
    private static void evaluate(ServerLevel level, BrainNodeData data, GlobalPos gp, State s, BrainNodeData.Econ econ,
                                 int stage, long now) {
        // Pruning comes first so the kill counts below reflect only the current windows.
        prune(s, now);
        BlockPos brain = gp.m_122646_();
        WallPlan inner = data.getWallPlan(gp);

        // The count includes every matching point of interest within 100 blocks, occupied or not,
        // because it uses Occupancy.ANY.
        long beds = level.m_8904_().m_27121_(h -> h.m_203565_(PoiTypes.f_218060_), brain, (int) RADIUS,
                PoiManager.Occupancy.ANY);

        // --- douse fire around the brain ---
        if (Config.brainExtinguishesFire() && now >= s.cdFireExtinguish) {
            int doused = extinguishFire(level, brain, (int) RADIUS);
            // The cooldown is set only when something was removed. While no fire is found, the
            // sweep repeats on every evaluation.
            if (doused > 0) s.cdFireExtinguish = now + CD_1M;
        }

        // --- mega-expansion: a settler of a random kind every minute ---
        if (Config.megaExpansionMode() && now >= s.cdMegaExpansion && inner != null) {
            // This reflex costs no emeralds and ignores stage and the bed cap. The kind is chosen
            // by m_188503_(5).
            ExpansionManager.summonReflexSettler(level, gp, inner, level.f_46441_.m_188503_(5));
            s.cdMegaExpansion = now + CD_1M;
            log(s, level, "Mega-expansion settler sent");
        }

        // --- first blood: the first hostile hit on a resident sends a Golem Factory settler (once per stage) ---
        if (s.firstHurtArmed && econ.spendEmeralds(10)
                && ExpansionManager.summonReflexSettler(level, gp, inner, 2, 10)) {    // stays armed until affordable and sent
            // The flag clears only when both the spend and the summon succeed. Otherwise it stays
            // armed and is tried again on the next evaluation.
            s.firstHurtArmed = false;
            s.firstHurtFiredStage = stage;
            log(s, level, "Settler sent: Golem Factory (-10)");
        }

        // --- a wall door was broken in the last few seconds: reseal it ---
        if (stage >= 1 && s.lastInnerGateBreak != Long.MIN_VALUE && now - s.lastInnerGateBreak <= WIN_5S && inner != null)
            s.lastInnerGateBreak = regenDoors(level, inner, WallBlock.BlockType.FAKE_COBBLE, econ, 1, s, "door") ? Long.MIN_VALUE : s.lastInnerGateBreak;
        // Outer doors need stage 3 and cost 10, compared with stage 1 and a cost of 1 for inner
        // doors.
        if (stage >= 3 && s.lastOuterGateBreak != Long.MIN_VALUE && now - s.lastOuterGateBreak  <= WIN_5S) {
            WallPlan outer = data.getOuterWallPlan(gp);
            if (outer != null)
                s.lastOuterGateBreak = regenDoors(level, outer, WallBlock.BlockType.FAKE_OBSIDIAN, econ, 10, s, "outer door") ? Long.MIN_VALUE : s.lastOuterGateBreak;
        }

        // --- a villager died: raise a guard ---
        if (stage >= 1 && s.pendingVillagerKill) {
            // The flag clears even if the guard is not raised, so that death never gets a second
            // attempt.
            s.pendingVillagerKill = false;
            // The balance is checked before spawning, but the 3 emeralds are spent only after a
            // guard has actually joined.
            if (now >= s.cdGuard && econ.getEmeralds() >= 3
                    && spawnInside(level, brain, guardType(level), MCACompat::makeGuard) != null && econ.spendEmeralds(3)) {
                s.cdGuard = now + cd(CD_10M);
                log(s, level, "Guard raised (-3)");
            }
        }

        // --- five recent villager deaths: forge an iron golem ---
        if (stage >= 1 && s.villagerKills.size() >= 5 && now >= s.cdGolem && econ.getEmeralds() >= 9
                && spawnInside(level, brain, EntityType.f_20460_) != null && econ.spendEmeralds(9)) {
            s.cdGolem = now + cd(CD_5M);
            log(s, level, "Iron golem forged (-9)");
        }

        // --- a golem just fell: send a Lure Tower settler ---
        if (stage >= 3 && s.pendingGolemKill) {
            // As with the guard, the golem-death flag is used up whether or not a Lure Tower is
            // sent.
            s.pendingGolemKill = false;
            if (now >= s.cdLure && beds < BED_CAP && econ.spendEmeralds(12)
                    && ExpansionManager.summonReflexSettler(level, gp, inner, 4, 12)) {
                s.cdLure = now + cd(CD_30M);
                log(s, level, "Settler sent: Lure Tower (-12)");
            }
        }

        // --- three recent guard deaths: send a Barracks settler ---
        if (stage >= 2 && s.guardKills.size() >= 3 && now >= s.cdBarracks && beds < BED_CAP && econ.spendEmeralds(12)
                && ExpansionManager.summonReflexSettler(level, gp, inner, 3, 12)) {
            s.cdBarracks = now + cd(CD_30M);
            log(s, level, "Settler sent: Barracks (-12)");
        }

        // --- Darius answers a Wither Storm or a heavy threat near the brain ---
        boolean witherStorm = Factions.findNearestWitherStorm(level, Vec3.m_82512_(brain), WITHER_RADIUS) != null;
        // Every test before spawnDarius only reads state. The 64 emeralds are spent only after he
        // has been placed.
        if (stage >= 4 && now >= s.cdDarius && econ.getEmeralds() >= 64 && noDariusNear(level, brain)
                && (witherStorm || heavyThreatNear(level, brain, gp))
                && spawnDarius(level, data, gp, brain) && econ.spendEmeralds(64)) {
            s.cdDarius = now + cd(CD_5M);
            log(s, level, "General Darius marches (-64)");
        }

        // --- revive: a spirit is sent to the nearest occupied memorial ---
        if (now >= s.cdRevive && econ.getEmeralds() >= 1) {
            // One emerald is spent before the spirit is created. The cooldown and log line follow
            // only once the spirit has been added.
            BlockPos grave = nearestOccupiedMemorial(level, brain);
            if (grave != null && econ.spendEmeralds(1)) {
                VillageSpiritEntity spirit = ModEntities.VILLAGE_SPIRIT.get().m_20615_(level);
                if (spirit != null) {
                    // The spirit appears half a block inside the brain's block and 1.5 above its
                    // base, with a random yaw.
                    spirit.m_7678_(brain.m_123341_() + 0.5, brain.m_123342_() + 1.5, brain.m_123343_() + 0.5,
                            level.f_46441_.m_188501_() * 360F, 0f);
                    spirit.setOrigin(brain);
                    spirit.setErrand(grave);
                    level.m_7967_(spirit);
                    s.cdRevive = now + cd(CD_5M);
                    log(s, level, "Spirit sent to a grave (-1)");
                }
            }
        }

        // --- peacetime growth: a calm village below the bed cap gets a villager and a house settler ---
        if (stage >= 1 && now >= s.cdPeacetime && beds < BED_CAP && now - s.lastVillagerKill > WIN_10M
                && econ.spendEmeralds(5)) {
            spawnInside(level, brain, MCACompat.villagerType(level.m_213780_()));
            ExpansionManager.summonReflexSettler(level, gp, inner, 0, 5);
            s.cdPeacetime = now + cd(CD_10M);
            log(s, level, "Villager + house settler (-5)");
        }
    }

    // ------------------------------------------------------------------------ helpers

    /** The nearest occupied memorial within {@link #MEMORIAL_SCAN} of the brain. */
    private static BlockPos nearestOccupiedMemorial(ServerLevel level, BlockPos brain) {
        // Ties keep the first memorial found, because the comparison is strict. The scan order is
        // x, then z, then y.
        int r = MEMORIAL_SCAN;
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++)
                for (int dy = -MEMORIAL_SCAN_Y; dy <= MEMORIAL_SCAN_Y; dy++) {
                    m.m_122178_(brain.m_123341_() + dx, brain.m_123342_() + dy, brain.m_123343_() + dz);
                    // The block is read only where m_46749_ accepts the position.
                    if (!level.m_46749_(m) || !level.m_8055_(m).m_60713_(ModBlocks.MEMORIAL.get())) continue;
                    if (!(level.m_7702_(m) instanceof MemorialBlockEntity grave) || !grave.hasOccupant()) continue;
                    double d = m.m_123331_(brain);
                    // m is reused on every step, so best must keep m_7949_ of it rather than m
                    // itself.
                    if (d < bestD) { bestD = d; best = m.m_7949_(); }
                }
        return best;
    }

    /** Removes fire within {@code radius} horizontally and 32 blocks vertically of the brain; returns the count. */
    private static int extinguishFire(ServerLevel level, BlockPos brain, int radius) {
        // The 32-block vertical band is clamped to the level's height limits.
        int yLo = Math.max(level.m_141937_(), brain.m_123342_() - 32);
        int yHi = Math.min(level.m_151558_() - 1, brain.m_123342_() + 32);
        int secLo = level.m_151564_(yLo), secHi = level.m_151564_(yHi);
        int xMin = brain.m_123341_() - radius, xMax = brain.m_123341_() + radius;
        int zMin = brain.m_123343_() - radius, zMax = brain.m_123343_() + radius;
        long r2 = (long) radius * radius;
        int removed = 0;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // Chunk columns come from shifting by 4. This floors negative values, so x = -1 falls in
        // chunk -1.
        for (int cx = xMin >> 4; cx <= xMax >> 4; cx++)
        for (int cz = zMin >> 4; cz <= zMax >> 4; cz++) {
            LevelChunk chunk = level.m_7726_().m_7131_(cx, cz);
            if (chunk == null) continue;
            // Empty sections and fire-free sections are skipped wholesale
            boolean maybe = false;
            for (int idx = secLo; idx <= secHi && !maybe; idx++) {
                LevelChunkSection sec = chunk.m_183278_(idx);
                // A chunk is searched only if some section in the band passes both tests.
                // Otherwise all of its columns are skipped.
                if (!sec.m_188008_() && sec.m_63002_(IS_FIRE)) maybe = true;
            }
            if (!maybe) continue;
            // Each chunk's range is clipped to the square around the brain, and the circle test
            // below trims the corners.
            int bx0 = Math.max(xMin, cx << 4), bx1 = Math.min(xMax, (cx << 4) + 15);
            int bz0 = Math.max(zMin, cz << 4), bz1 = Math.min(zMax, (cz << 4) + 15);
            for (int x = bx0; x <= bx1; x++)
            for (int z = bz0; z <= bz1; z++) {
                long dx = x - brain.m_123341_(), dz = z - brain.m_123343_();
                // Example: offsets 80 and 70 give 6400 + 4900 = 11300, which exceeds r2 = 10000,
                // so that column is skipped.
                if (dx * dx + dz * dz > r2) continue;
                for (int y = yLo; y <= yHi; y++)
                    if (IS_FIRE.test(level.m_8055_(m.m_122178_(x, y, z)))) {
                        // m still holds the position just tested, so the matched block is the one
                        // removed.
                        level.m_7471_(m, false);
                        removed++;
                    }
            }
        }
        return removed;
    }

    /** Drop events outside the rolling window. */
    private static void prune(State s, long now) {
        while (!s.villagerKills.isEmpty() && now - s.villagerKills.peekFirst() > WIN_10M) s.villagerKills.removeFirst();
        while (!s.guardKills.isEmpty() && now - s.guardKills.peekFirst() > WIN_10M) s.guardKills.removeFirst();
        // Player deques use the shorter WIN_3M. Once emptied, they are removed from the map below.
        s.playerKills.values().forEach(dq -> { while (!dq.isEmpty() && now - dq.peekFirst() > WIN_3M) dq.removeFirst(); });
        s.playerKills.values().removeIf(ArrayDeque::isEmpty);
    }

    /** Regrow plan blocks of {@code type} (doors) if any are missing. Charges {@code cost}
     *  once if there's anything to mend; returns whether the wall is whole (nothing missing, or mended). */
    private static boolean regenDoors(ServerLevel level, WallPlan plan, WallBlock.BlockType type,
                                      BrainNodeData.Econ econ, int cost, State s, String label) {
        List<WallBlock> missing = new ArrayList<>();
        for (WallBlock wb : plan.blocks()) {
            if (wb.type() != type) continue;
            // A position counts as present if it holds the same block as the plan's state,
            // whatever its other properties.
            if (level.m_8055_(wb.pos()).m_60713_(wb.toState().m_60734_())) continue;
            missing.add(wb);
        }
        if (missing.isEmpty()) return true;         // nothing to mend
        // The cost is charged once however many doors are missing. Example: four missing cobble
        // doors cost 1 in total and log "Resealed 4 door(s) (-1)".
        if (!econ.spendEmeralds(cost)) return false;
        // Flag 3 is passed to m_7731_ for each replaced block.
        for (WallBlock wb : missing) level.m_7731_(wb.pos(), wb.toState(), 3);
        log(s, level, "Resealed " + missing.size() + " " + label + "(s) (-" + cost + ")");
        return true;
    }

    private static Entity spawnInside(ServerLevel level, BlockPos brain, EntityType<?> type) {
        return spawnInside(level, brain, type, null);
    }

    /** {@code beforeJoin} runs on the new entity before it is added to the level. */
    private static Entity spawnInside(ServerLevel level, BlockPos brain, EntityType<?> type,
                                      Consumer<Entity> beforeJoin) {
        // Returns null when there is no type, no spot or no created entity. Callers treat null as
        // "nothing spawned".
        if (type == null) return null;
        BlockPos spot = findInsideSpot(level, brain, type);
        if (spot == null) return null;
        Entity e = type.m_20615_(level);
        if (e == null) return null;
        // The entity is centred on the block at its floor height with a random yaw.
        e.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360f, 0f);
        if (e instanceof Mob mob) mob.m_6518_(level, level.m_6436_(spot), MobSpawnType.EVENT, null, null);
        if (e instanceof Villager v) v.m_6863_(false);
        // Runs after the Mob and Villager setup above, so it can override what those steps set.
        if (beforeJoin != null) beforeJoin.accept(e);
        level.m_7967_(e);
        return e;
    }

    /** A guard type picked by {@link MCACompat}. */
    private static EntityType<?> guardType(ServerLevel level) {
        return MCACompat.guardType(level.m_213780_());
    }

    private static boolean noDariusNear(ServerLevel level, BlockPos brain) {
        // The box is the brain's block grown by RADIUS on every side, 201 blocks across. Any
        // Darius inside counts, whatever node he belongs to.
        AABB box = new AABB(brain).m_82400_(RADIUS);
        return level.m_45976_(GeneralDariusEntity.class, box).isEmpty();
    }

    /** A recently murderous player, or a living non-infected enemy with 100+ max health, near the brain. */
    private static boolean heavyThreatNear(ServerLevel level, BlockPos brain, GlobalPos node) {
        AABB box = new AABB(brain).m_82400_(RADIUS);
        // Only entities passing m_6084_ are checked. Infected ones are skipped before the player
        // and enemy tests.
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box, LivingEntity::m_6084_)) {
            if (Factions.isInfected(e)) continue;
            if (e instanceof Player p) {
                if (isDangerousPlayer(level, p, node)) return true;
            } else if (e instanceof Enemy && e.m_21233_() >= 100) {
                return true;
            }
        }
        return false;
    }

    private static boolean spawnDarius(ServerLevel level, BrainNodeData data, GlobalPos node, BlockPos brain) {
        GeneralDariusEntity d = ModEntities.GENERAL_DARIUS.get().m_20615_(level);
        if (d == null) return false;
        // If no spot is found, this returns false before anything is cleared or added, and
        // evaluate spends nothing.
        BlockPos spot = findInsideSpot(level, brain, ModEntities.GENERAL_DARIUS.get());
        if (spot == null) return false;
        // The grave is cleared before Darius is placed, and only once his spot is certain.
        Graves.clearDariusGrave(level, brain, 24);
        d.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360f, 0f);
        d.m_6518_(level, level.m_6436_(spot), MobSpawnType.MOB_SUMMONED, null, null);
        // The home brain is set before he joins the level. The escort is enrolled only after he
        // has been added.
        d.setHomeBrain(node);
        level.m_7967_(d);
        d.enrollEscort(level, Config.guardsWithGeneralDarius());
        level.m_8767_(ParticleTypes.f_235898_,
                spot.m_123341_() + 0.5, spot.m_123342_() + 1.0, spot.m_123343_() + 0.5, 30, 0.5, 0.8, 0.5, 0.02);
        level.m_5594_(null, spot, SoundEvents.f_215740_, SoundSource.HOSTILE, 1.2f, 0.6f);
        // Every successful summon also calls NodeFurnace.ensureFor for this node.
        NodeFurnace.ensureFor(level, data, node, brain);
        return true;
    }

    /** Up to 32 random offsets within 6 blocks of the brain, each tried from 2 above down to 3 below;
     *  falls back to the nearest fit. */
    private static BlockPos findInsideSpot(ServerLevel level, BlockPos brain, EntityType<?> type) {
        for (int i = 0; i < 32; i++) {
            // Offsets run from -6 to 6. The brain's own column is skipped, so at most 32 columns
            // are tried. Example: dx 3, dz -2 tests heights +2 down to -3.
            int dx = level.f_46441_.m_188503_(13) - 6;
            int dz = level.f_46441_.m_188503_(13) - 6;
            if (dx == 0 && dz == 0) continue;
            for (int dy = 2; dy >= -3; dy--) {
                BlockPos p = brain.m_7918_(dx, dy, dz);
                if (BrainNodeEvents.fits(level, p, type)) return p;
            }
        }
        // This is reached only after all 32 tries fail. It may return null, which callers treat as
        // no spot.
        return BrainNodeEvents.nearestFit(level, brain, type, 5);
    }

    private static void log(State s, ServerLevel level, String msg) {
        // The day is read from the server's m_129783_ level rather than from level, so every
        // node's log counts days on one clock. One day is 24000 ticks.
        long day = level.m_7654_().m_129783_().m_46468_() / 24000L;
        s.log.addLast("Day " + day + ": " + msg);
        while (s.log.size() > 10) s.log.removeFirst();
    }
}
