package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.infection.InfectionManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The hoard counter. Each Second-Brain banks organic points and spends them on a persistent
 * field army, deployed as a tiered policy each decision cycle.
 *
 * <p>{@link #tick} runs {@link #decide} for each loaded node. The army is held at
 * {@link #fieldCap}; leaves deploy only while the field is below cap:</p>
 * <ul>
 *   <li><b>Defend</b> -- recent threat is high: launch {@link #BOSS}, {@link #ELITE} or
 *       {@link #SWARM_COMBAT}, by what the bank can buy.</li>
 *   <li><b>Scout</b> -- explorers below {@link #EXPLORER_TARGET}: deploy {@link #SCOUT} to fill the
 *       gap.</li>
 *   <li><b>Harvest</b> -- prey is in range: {@link #CHEAP_CONVERTER} when passive prey is at least
 *       as common as hostile prey, otherwise {@link #HUNTER}.</li>
 *   <li><b>Patrol</b> -- no prey and the explorers are full: stop.</li>
 * </ul>
 *
 * <p><b>Idle reclaim:</b> home mobs below {@link #RECLAIM_MAX_HP} that have dealt no damage for
 * {@link #IDLE_RECLAIM_TICKS} (~5 min) turn into villagers or guards, or fold back into the bank.
 */
public final class OrganicMass {
    private OrganicMass() {}

    // -- tunables -----------------------------------------------------------------------------

    private static final int K = 4;
    /** Hard cap on the nearby prey list collected each decision. */
    private static final int PREY_SCAN_CAP = 16;
    /** Threat score at or above which the node defends (vs harvests). */
    private static final double DEFEND_THRESHOLD = 2.0;
    /** Threat at or above which a boss may be fielded. */
    private static final double BOSS_THREAT = 6.0;
    /** Organic-points bank threshold for deploying a boss-tier mob ({@link #BOSS}). */
    private static final int BOSS_COST = 600;
    /** Organic-points bank threshold for defending with an elite leaf instead of a swarm of
     *  combat units. */
    private static final int ELITE_COST = 300;
    /** Per-cycle budget fractions by band. */
    private static final double DEFEND_FRAC = 0.75, HARVEST_FRAC = 0.30;
    /** Minimum bank for a node to act, and the floor of a pass's budget. */
    private static final int MIN_SPAWN_COST = 6;
    /** Explorer-first target: deploy {@link #SCOUT} while the node's cat/salmon explorers are
     *  below this. */
    private static final int EXPLORER_TARGET = 3;
    /** Per-cycle budget fraction for explorer-first scouting. */
    private static final double SCOUT_FRAC = 0.50;
    /** Scent-mark gates. The target must be at least {@link #MARK_MIN_DIST} from the node, no more
     *  than {@link #MARK_MAX_BELOW} below and {@link #MARK_MAX_ABOVE} above it, and only
     *  {@link #MARK_CHANCE} of eligible cycles try to mark. */
    private static final double MARK_MIN_DIST = 24.0;
    private static final double MARK_MAX_BELOW = 5.0;
    private static final double MARK_MAX_ABOVE = 10.0;
    private static final float MARK_CHANCE = 0.25F;
    /** Per-node mark cooldown: 4800 ticks (~4 min). */
    private static final long SCENT_COOLDOWN = 240L * 20L;
    /** Last scent-mark time per Second-Brain -- throttles each node's marks to one per cooldown. */
    private static final Map<GlobalPos, Long> LAST_SCENT = new HashMap<>();

    /** Only mobs within this many blocks *below* the node are counted as hunt targets. */
    private static final double UNDERGROUND_BELOW = 8.0;


    // -- reclaim ------------------------------------------------------------------------------

    /** Tick-stamped last-damage-dealt time, read/written in the mob's persistent data. */
    private static final String LAST_DMG_TAG = "OrganicLastDmg";
    /** Idle duration before an under-strength home mob is absorbed: 6000 ticks = 5 minutes. */
    private static final long IDLE_RECLAIM_TICKS = 6000L;
    /** Max health at or above which a home mob is left alone. */
    private static final float RECLAIM_MAX_HP = 100F;
    /** Max health at which an idle mob pays {@link #RECRUIT_COST} to turn into a villager
     *  instead of being reclaimed. */
    private static final float PROMOTE_HP = 10F;
    /** Max health below which an idle mob is reclaimed, and at or under which a turned mob becomes
     *  a villager rather than a guard. */
    private static final float VILLAGER_HP = 20F;
    /** Organic points charged to turn a {@link #PROMOTE_HP} mob into a villager; a node that
     *  can't afford it reclaims the mob instead. */
    private static final int RECRUIT_COST = 20;

    // -- threat -------------------------------------------------------------------------------

    /** Sentinel count meaning "this field mob converted into a new villager; not a corpse". */
    private static final int CONVERTED = -1;

    /** Threat deposited per emerald-mob death near a node. The half-life decays it, so a single
     *  kill barely moves it but sustained kills push the node into defence. */
    private static final float THREAT_BUMP = 1.0F;
    /** Ceiling on the banked threat total. */
    private static final float THREAT_MAX = 8.0F;
    /** Threat half-life in ticks (~60 s), so the node drifts back to harvesting once the fighting
     *  stops. */
    private static final double THREAT_HALFLIFE = 1200D;
    /** Owner -> {threat total, last-update tick}; the total is lazily decayed on read/write. */
    private static final Map<GlobalPos, double[]> THREAT = new HashMap<>();

    /** Adds {@code amount} organic points to the Second-Brain nearest {@code pos}, if any is in
     *  income radius. */
    static void addToNearestBrain(ServerLevel level, BlockPos pos, int amount) {
        // Zero or negative income is ignored rather than subtracted.
        if (amount <= 0) return;
        GlobalPos owner = nearestBrain(level, pos);
        if (owner != null) {
            BrainNodeData.get(level.m_7654_()).econ(owner).addOrganicPoints(amount);
        }
    }

    /** Counts one emerald-mob death near {@code pos} against the nearest Second-Brain's threat,
     *  lazily decaying the prior total so it reflects only recent kills. */
    static void bumpThreatNearest(ServerLevel level, BlockPos pos) {
        GlobalPos owner = nearestBrain(level, pos);
        if (owner == null) return;
        long now = level.m_7654_().m_129921_();
        double cur = readThreat(owner, now);
        // Stores the decayed total plus the bump, clamped to THREAT_MAX, and restamps it with now.
        // Later reads then decay from this moment. Sustained kills pin the total at 8.0.
        THREAT.put(owner, new double[]{ Math.min(THREAT_MAX, cur + THREAT_BUMP), now });
    }

    /** The standing brain, in {@code level}, closest to {@code pos} within income radius. */
    private static GlobalPos nearestBrain(ServerLevel level, BlockPos pos) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        // The radius is squared as a long because distances below are compared squared. A radius
        // of 64 gives 4096.
        long r2 = (long) BrainNodeEvents.INCOME_RADIUS * BrainNodeEvents.INCOME_RADIUS;
        GlobalPos best = null;
        double bestD = Double.MAX_VALUE;
        // Iterates a copy of the node set so changes to it during the scan don't disturb the loop.
        for (GlobalPos b : new ArrayList<>(data.blocks())) {
            if (!b.m_122640_().equals(level.m_46472_())) continue;
            double d = b.m_122646_().m_123331_(pos);
            // The strict < means that on a distance tie the first brain in iteration order wins.
            if (d <= r2 && d < bestD) { bestD = d; best = b; }
        }
        return best;
    }

    /** Current threat total for {@code owner}, with exponential decay applied up to {@code now}. */
    private static double readThreat(GlobalPos owner, long now) {
        double[] s = THREAT.get(owner);
        if (s == null) return 0D;
        // Halves the stored total every THREAT_HALFLIFE ticks since it was last written. For
        // example, 4.0 written at tick 0 reads 2.0 at tick 1200 and 1.0 at tick 2400.
        return s[0] * Math.pow(2D, -((now - s[1]) / THREAT_HALFLIFE));
    }

    // -- decision loop ------------------------------------------------------------------------

    /** Driven every server tick. Nodes are spread over three phases of 2 s beats, so each loaded
     *  node decides once every third beat rather than all at once. */
    public static void tick(MinecraftServer server, BrainNodeData data) {
        if (!Config.organicMassEnabled()) return;
        long now = server.m_129921_();
        // 40 ticks make one 2 s beat.
        long beat = now / 40L;                            // one 2s beat

        for (GlobalPos pos : new ArrayList<>(data.blocks())) {
            // Math.floorMod keeps the phase in 0..2 even when hashCode is negative. Each node acts
            // when (beat + phase) is a multiple of 3, i.e. once every 120 ticks. For example,
            // phase 2 decides on beats 1, 4, 7 and so on.
            if (Math.floorMod(beat + Math.floorMod(pos.hashCode(), 3), 3) != 0) continue;
            ServerLevel level = server.m_129880_(pos.m_122640_());
            // Skips nodes whose dimension is not loaded, or whose block position fails the level
            // check.
            if (level == null || !level.m_46749_(pos.m_122646_())) continue;
            decide(level, data, pos, now);
        }
    }

    private static void decide(ServerLevel level, BrainNodeData data, GlobalPos pos, long now) {
        BrainNodeData.Econ econ = data.econ(pos);
        int cap = fieldCap();
        BlockPos brain = pos.m_122646_();
        long gameTime = level.m_46467_();
        AABB area = new AABB(brain).m_82400_(BrainNodeEvents.INCOME_RADIUS);

        // One scan: bucket nearby emerald mobs and collect prey targets.
        List<LivingEntity> prey = new ArrayList<>();
        int passive = 0, hostile = 0, field = 0, explorers = 0;
        int reclaimed = 0, reclaimedMass = 0, turned = 0;
        for (LivingEntity e : level.m_6443_(LivingEntity.class, area, LivingEntity::m_6084_)) {
            // Emerald mobs are never prey: every emerald branch ends in continue.
            if (Factions.isEmerald(e)) {
                // The field army. A mob parked near home long enough turns into village folk or
                // folds back into the bank (see reclaimIfIdle for the exempt kinds).
                if (e instanceof Mob m) {
                    int gain = reclaimIfIdle(econ, m, gameTime);
                    // Reclaimed or turned mobs are left out of field, so they free cap slots in
                    // this same cycle.
                    if (gain > 0) { reclaimed++; reclaimedMass += gain; continue; }
                    if (gain < 0) { turned++; continue; }          // redeemed itself into a villager
                }
                // Anything left on the field counts toward the held army.
                field++;
                // Only cats and salmon count as explorers.
                if (e instanceof EmeraldCat || e instanceof EmeraldSalmon) explorers++;
                continue;
            }
            if (!EmeraldMobs.isHostileTarget(e)) continue;
            // Ignore targets more than 8 blocks below the node.
            if (e.m_20186_() < brain.m_123342_() - UNDERGROUND_BELOW) continue;
            if (isFlyer(e)) continue;
            // The list stops at PREY_SCAN_CAP. The counts on the next line still include every
            // target, so the harvest leaf choice reflects all prey in range.
            if (prey.size() < PREY_SCAN_CAP) prey.add(e);
            if (e instanceof Enemy) hostile++; else passive++;
        }
        if (reclaimed > 0) log(level, pos, "Reclaimed " + reclaimed + " idle unit" + (reclaimed > 1 ? "s" : "") + " (+" + reclaimedMass + ")");
        if (turned > 0) log(level, pos, "Turned " + turned + " idle unit" + (turned > 1 ? "s" : "") + " back into village folk");

        int bank = econ.getOrganicPoints();
        // This early return comes before scent marking, so a node below MIN_SPAWN_COST neither
        // marks nor deploys.
        if (bank < MIN_SPAWN_COST) return;   // a node that can't afford its weakest mob stays quiet

        double threat = readThreat(pos, now);

        // Scent sniffer: independent of the army rungs (defence included) -- the node tries to
        // mark one far prey when it has a live field and the cooldown allows.
        if (field > 0 && !prey.isEmpty() && level.m_213780_().m_188501_() < MARK_CHANCE
                && now - LAST_SCENT.getOrDefault(pos, now - SCENT_COOLDOWN) >= SCENT_COOLDOWN
                && EmeraldMarker.activeCount(level) < EmeraldMarker.MAX_ACTIVE) {
            LivingEntity far = null;
            // Distances are squared: minD2 is 24 * 24 = 576.
            double bestD = Double.MAX_VALUE, minD2 = MARK_MIN_DIST * MARK_MIN_DIST;
            double minY = brain.m_123342_() - MARK_MAX_BELOW, maxY = brain.m_123342_() + MARK_MAX_ABOVE;
            for (LivingEntity e : prey) {
                if (EmeraldMarker.isMarked(e)) continue;    // already revealed -> not "new" info
                if (e.m_20186_() < minY || e.m_20186_() > maxY) continue;
                BlockPos ePos = e.m_20183_();
                double d = ePos.m_123331_(brain);
                // Picks the nearest eligible prey at least MARK_MIN_DIST away. Closer prey are
                // skipped.
                if (d >= minD2 && d < bestD) { bestD = d; far = e; }
            }
            if (far != null) {
                EmeraldMarker.mark(level, far);
                LAST_SCENT.put(pos, now);
                String who = far.m_7755_().getString();
                // Long names are cut to 20 characters plus "..." to keep the log line short.
                if (who.length() > 20) who = who.substring(0, 20) + "...";
                // bestD is a squared distance. A value of 900 logs as 30 blocks.
                int dist = (int) Math.round(Math.sqrt(bestD));
                log(level, pos, "Marked a scent on " + who + ", " + dist + " blocks away");
            }
        }

        // A full field deploys nothing more, whatever the threat.
        if (field >= cap) return;

        // Anchors: infested paths within range, minus deep ones not next to water, plus the node
        // itself. The water-adjacent ones serve aquatic roles.
        List<BlockPos> anchors = InfectionManager.infestedPathsWithin(level, brain, BrainNodeEvents.INCOME_RADIUS);
        anchors.removeIf(a -> a.m_123342_() < brain.m_123342_() - 8 && !waterAdjacent(level, a));
        // The node itself is always an anchor, so land deployments always find a site. The water
        // list can still be empty.
        anchors.add(brain);
        List<BlockPos> water = new ArrayList<>();
        for (BlockPos a : anchors) if (waterAdjacent(level, a)) water.add(a);

        // ---- Tiered decision ladder (escalate by threat, scale to the bank) ----
        int banked = econ.getOrganicPoints();          // spendable mass this cycle
        double budgetMult = Config.organicSpawnBudgetMultiplier();
        int role;            // chosen leaf index
        int budget;          // points this deployment may spend
        int passes;          // max units deployed in one pass
        if (threat >= DEFEND_THRESHOLD) {
            // DEFEND: ladder by the strongest answer the bank can buy.
            if (threat >= BOSS_THREAT && banked >= BOSS_COST) { role = BOSS; budget = banked; passes = 1; }
            else if (banked >= ELITE_COST) { role = ELITE; budget = budget(banked, DEFEND_FRAC, budgetMult); passes = 4; }
            else { role = SWARM_COMBAT; budget = budget(banked, DEFEND_FRAC, budgetMult); passes = 4; }
        } else if (explorers < EXPLORER_TARGET && banked > 0) {
            // EXPLORER-FIRST: short on explorers, so send scouts up to the gap.
            role = SCOUT; budget = budget(banked, SCOUT_FRAC, budgetMult); passes = Math.min(4, EXPLORER_TARGET - explorers);
        } else if (!prey.isEmpty()) {
            // HARVEST: prey in range; hostile prevalence picks the leaf.
            role = passive >= hostile ? CHEAP_CONVERTER : HUNTER; budget = budget(banked, HARVEST_FRAC, budgetMult); passes = 4;
        } else if (explorers >= EXPLORER_TARGET) {
            // PATROL: explorers full and no prey; nothing to do.
            return;
        } else {
            // EXPLORE: short on explorers with nothing to hunt -> scout up to the gap.
            role = SCOUT; budget = budget(banked, SCOUT_FRAC, budgetMult); passes = Math.min(4, EXPLORER_TARGET - explorers);
        }

        String summary = deploy(level, econ, role, budget, passes,
                prey, anchors, water, brain, field, cap);
        if (!summary.isEmpty()) {
            // Bloom the deployment at the node; only a real deployment is logged.
            LimboBanishFx.startLimeAt(level, brain.m_123341_() + 0.5, brain.m_123342_(), brain.m_123343_() + 0.5);
            log(level, pos, leafName(role) + ": " + summary);
        }
    }

    /** One pass's budget: a fraction of the bank scaled by the config multiplier, never below
     *  {@link #MIN_SPAWN_COST}. */
    private static int budget(int banked, double frac, double mult) {
        // Budget = bank * fraction * multiplier, rounded. For example, 100 * 0.30 * 1.0 = 30,
        // while 10 * 0.30 * 1.0 = 3 is raised to 6. The budget may exceed the bank; deploy also
        // caps by the bank.
        return Math.max(MIN_SPAWN_COST, (int)Math.round(banked * frac * mult));
    }

    // ---- idle reclaim ----------------------------------------------------------------------

    /**
     * Turns or reclaims an emerald field mob once it has dealt no damage for
     * {@link #IDLE_RECLAIM_TICKS}. Cats, salmon, endermites and iron golems are exempt, as are mobs
     * with max health at or above {@link #RECLAIM_MAX_HP}.
     *
     * <p>Returns the points folded back, {@link #CONVERTED} if the mob turned into a villager or
     * guard, or 0 if nothing happened. The {@code gameTime} is read once per decision by
     * {@link #decide}; {@link #noteDamageDealt} resets the idle clock.
     */
    private static int reclaimIfIdle(BrainNodeData.Econ econ, Mob m, long gameTime) {
        if (m instanceof EmeraldCat || m instanceof EmeraldSalmon
                || m instanceof EmeraldEndermite
                || m instanceof IronGolem) return 0;
        float maxHp = m.m_21233_();
        if (maxHp >= RECLAIM_MAX_HP) return 0;   // a topped-up mob stays

        CompoundTag tag = m.getPersistentData();
        // Mobs from spawn() are already stamped. This branch starts the clock for emerald mobs
        // that arrive without the tag.
        if (!tag.m_128441_(LAST_DMG_TAG)) {       // first look: start the idle clock
            tag.m_128356_(LAST_DMG_TAG, gameTime);
            return 0;
        }
        // Compared against the same level game time that noteDamageDealt and spawn() write.
        if (gameTime - tag.m_128454_(LAST_DMG_TAG) < IDLE_RECLAIM_TICKS) return 0;
        if (!(m.m_9236_() instanceof ServerLevel sl)) return 0;

        // Below VILLAGER_HP the mob is reclaimed, except a PROMOTE_HP mob, which pays RECRUIT_COST
        // to become a villager. Above VILLAGER_HP it becomes a guard when MCA offers one. If it
        // can't turn, it folds back into the bank.
        RandomSource rs = sl.m_213780_();
        int maxInt = Math.round(maxHp);
        // Health is compared rounded. Example outcomes by max health:
        boolean payRecruit = maxInt == Math.round(PROMOTE_HP);
        // 14 reclaims for 14 points; 10 pays RECRUIT_COST to become a villager; 19.6 rounds to 20
        // and is turned, not reclaimed.
        if (maxInt < Math.round(VILLAGER_HP) && !payRecruit) return reclaim(econ, m, maxHp);
        // A 10-health mob becomes a villager only if the bank holds RECRUIT_COST. Otherwise it
        // folds back for 10 points.
        if (payRecruit && econ.getOrganicPoints() < RECRUIT_COST) return reclaim(econ, m, maxHp);
        EntityType<?> turn;
        boolean asGuard = false;
        // Exactly 20 max health takes the villager branch; only above 20 can a mob become a guard.
        if (maxHp > VILLAGER_HP) {                       // grown mob -> a guard
            turn = MCACompat.guardType(rs);
            asGuard = turn != null;
            if (turn == null) turn = MCACompat.villagerType(rs);   // no guard type: a villager
        } else {
            turn = MCACompat.villagerType(rs);           // small mob -> a villager
        }
        if (turn != null && turnInto(sl, m, turn, asGuard)) {
            // The recruit fee is charged only after the new entity is in the world.
            if (payRecruit) econ.spendOrganicPoints(RECRUIT_COST);
            LimboBanishFx.startLime(m);
            // The old mob is removed only once its replacement exists. A failed turn falls through
            // to reclaim instead.
            m.m_146870_();
            return CONVERTED;
        }
        return reclaim(econ, m, maxHp);                  // can't turn it
    }

    /** Spawns {@code target} at {@code old}'s position with its rotation, finalizes it, and equips a
     *  turned guard. False if the spawn failed. */
    private static boolean turnInto(ServerLevel sl, Mob old, EntityType<?> target, boolean asGuard) {
        Entity created = target.m_20615_(sl);
        if (created == null) return false;
        // The replacement takes the old mob's position, yaw and pitch.
        created.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
        if (created instanceof Mob nm) {
            nm.m_6518_(sl, sl.m_6436_(old.m_20183_()),
                    MobSpawnType.CONVERSION, null, null);
        }
        // Returning false here leaves the old mob in place, so reclaimIfIdle reclaims it.
        if (!sl.m_7967_(created)) return false;
        // Guard setup runs only after the entity has been added.
        if (asGuard) MCACompat.makeGuard(created);
        return true;
    }

    /** Folds {@code old} back into the bank (its max health as points), removes it, and returns
     *  the points recovered. */
    private static int reclaim(BrainNodeData.Econ econ, Mob old, float maxHp) {
        // Points recovered are the rounded max health: a 14.0-health mob returns 14.
        int reclaimed = Math.round(maxHp);
        econ.addOrganicPoints(reclaimed);
        LimboBanishFx.startLime(old);
        old.m_146870_();
        return reclaimed;
    }

// -- damage vouching --------------------------------------------------------------------------

    /** Stamps {@code attacker} as a striker, resetting its idle-reclaim clock. */
    public static void noteDamageDealt(LivingEntity attacker) {
        if (attacker.m_9236_() instanceof ServerLevel sl) {
            attacker.getPersistentData().m_128356_(LAST_DMG_TAG, sl.m_46467_());
        }
    }

    /** True for airborne mobs the node should not chase. */
    private static boolean isFlyer(LivingEntity e) {
        // Any entity with no gravity also counts as a flyer, whatever its class.
        return e instanceof FlyingMob || e instanceof FlyingAnimal || e instanceof AmbientCreature
                || e.m_20068_();
    }

    // -- field capacity -----------------------------------------------------------------------

    /** Standing emerald-mob cap: the configured maximum scaled by the army multiplier, at least 1.
     *  {@link Integer#MAX_VALUE} when the config cap is <= 0. */
    private static int fieldCap() {
        int base = Config.emeraldMobsMaxNumber();
        // A config cap of zero or less makes `field + i < cap` in deploy always true.
        if (base <= 0) return Integer.MAX_VALUE;                   // uncapped
        // For example, base 20 with multiplier 1.5 gives 30. Base 1 with multiplier 0.1 rounds to
        // 0 and is raised to 1.
        return Math.max(1, (int) Math.round(base * Config.organicArmyMultiplier()));
    }

    // -- deployment ---------------------------------------------------------------------------

    /**
     * Deploys up to {@code passes} units from the {@code leaf} pool, each at the anchor nearest its
     * target prey (or the node), while the budget, the bank and the field cap allow. Returns a
     * summary such as "2x zombie, 1x skeleton", or an empty string if nothing was deployed.
     */
    private static String deploy(ServerLevel sl, BrainNodeData.Econ econ, int leaf,
                                 int budget, int passes, List<LivingEntity> prey,
                                 List<BlockPos> land, List<BlockPos> water,
                                 BlockPos brain, int field, int cap) {
        List<Cand> list = candidates(leaf);
        LinkedHashMap<EntityType<?>, Integer> spawned = new LinkedHashMap<>();
        int spent = 0;
        int preyIdx = 0;
        // The limit counts attempts, not successes. A failed spawn still uses up a pass and a cap
        // slot for this cycle.
        for (int i = 0; i < passes && field + i < cap; i++) {
            // Each pick is held to both the unspent budget and the live bank, so spending never
            // exceeds either.
            int bank = Math.min(budget - spent, econ.getOrganicPoints());
            Cand c = weightedPick(list, bank, !water.isEmpty());
            if (c == null) break;
            // Targets rotate round-robin through the prey list. With no prey, every unit is staged
            // near the node.
            BlockPos target = prey.isEmpty() ? brain : prey.get(preyIdx++ % prey.size()).m_20183_();
            List<BlockPos> sites = c.aquatic ? water : land;
            BlockPos anchor = nearestAnchor(sites, target);
            if (anchor == null) break;
            // A failed spawn charges nothing and moves on to the next pass.
            if (!spawn(sl, c.type, anchor)) continue;
            econ.spendOrganicPoints(c.cost);
            spent += c.cost;
            spawned.merge(c.type, 1, Integer::sum);
        }
        // An empty string tells decide that nothing was deployed, so it shows no effect and writes
        // no log line.
        if (spawned.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (var e : spawned.entrySet()) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(e.getValue()).append("x ").append(shortName(e.getKey()));
        }
        return sb.toString();
    }

    // ---- public activity log (commander's dispatch) ----------------------------------------

    /** Newest-last rolling log of a node's recent deployment/reclaim beats, keyed by GlobalPos.
     *  In-memory only; it is not kept across restarts. */
    private static final Map<GlobalPos, ArrayDeque<String>> LOG = new HashMap<>();
    private static final int LOG_MAX = 10;

    /** The recent deployment log for a node, oldest-first ("Day N: line"). */
    public static List<String> logFor(GlobalPos pos) {
        ArrayDeque<String> q = LOG.get(pos);
        // Returns a copy, so callers can't change the stored log.
        return q == null ? List.of() : new ArrayList<>(q);
    }

    private static void log(ServerLevel sl, GlobalPos gp, String line) {
        ArrayDeque<String> q = LOG.computeIfAbsent(gp, k -> new ArrayDeque<>());
        // Prefix the Minecraft day (24000 ticks = 1 MC day) from the overworld's day time.
        long day = sl.m_7654_().m_129783_().m_46468_() / 24000L;
        String dated = "Day " + day + ": " + line;
        q.addLast(dated);
        while (q.size() > LOG_MAX) q.removeFirst();
    }

    /** Display name for a leaf index (matches {@link #candidates}). */
    private static String leafName(int rung) {
        switch (rung) {
            case SCOUT:          return "SCOUT";
            case CHEAP_CONVERTER:  return "HARVEST";
            case HUNTER:       return "HUNT";
            case SWARM_COMBAT:   return "SWARM";
            case ELITE:        return "ELITE";
            case BOSS:           return "BOSS";
            default:             return "?";
        }
    }

    /** Short species tag for a field mob ("chicken" for emerald_chicken, "sheep" for rich_sheep). */
    private static String shortName(EntityType<?> t) {
        ResourceLocation k = ForgeRegistries.ENTITY_TYPES.getKey(t);
        if (k == null) return "?";
        String p = k.m_135815_();
        // "emerald_zombie" becomes "zombie". Other paths are returned unchanged.
        if (p.startsWith("emerald_")) return p.substring("emerald_".length());
        if (p.equals("rich_sheep"))    return "sheep";
        return p;
    }

    /** The anchor nearest {@code to} in {@code anchors}. */
    private static BlockPos nearestAnchor(List<BlockPos> anchors, BlockPos to) {
        BlockPos best = null; double bd = Double.MAX_VALUE;
        for (BlockPos a : anchors) {
            double d = a.m_123331_(to);
            // On a tie, the first anchor in list order is kept.
            if (d < bd) { bd = d; best = a; }
        }
        return best;
    }

    /** True if {@code a} holds a water source or any neighbor holds water -- an aquatic staging
     *  column. */
    private static boolean waterAdjacent(ServerLevel sl, BlockPos a) {
        // The anchor itself must hold a water source. A neighbor counts if it holds any water,
        // source or flowing.
        if (sl.m_8055_(a).m_60819_().m_76170_() && sl.m_8055_(a).m_60819_().m_205070_(FluidTags.f_13131_)) return true;
        for (Direction d : Direction.values())
            if (sl.m_8055_(a.m_121945_(d)).m_60819_().m_205070_(FluidTags.f_13131_)) return true;
        return false;
    }

    private static boolean spawn(ServerLevel sl, EntityType<?> type, BlockPos anchor) {
        if (!Config.emeraldMobsEnabled()) return false;
        Entity e = type.m_20615_(sl);
        if (!(e instanceof Mob m)) return false;
        // Spawn one block above the staging column, but only if the mob's footprint fits there;
        // otherwise search nearby. No fit in the search window -> no spawn.
        BlockPos at = anchor.m_7494_();
        // If the block above the anchor doesn't fit the mob, a nearby fit is searched with radius
        // argument 4.
        if (!BrainNodeEvents.fitsFreely(sl, at, type)) {
            at = BrainNodeEvents.nearestFit(sl, anchor, type, 4);
            if (at == null) return false;
        }
        m.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5,
                sl.m_213780_().m_188501_() * 360F, 0);
        // Conjured by the node, not a natural world spawn.
        m.getPersistentData().m_128379_("tvfb_uncapped", true);
        // Stamp spawn time so the idle-reclaim clock starts now.
        m.getPersistentData().m_128356_(LAST_DMG_TAG, sl.m_46467_());
        // Keep iron golems from despawning.
        if (m instanceof IronGolem) m.m_21530_();
        // Finalized before being added to the level.
        m.m_6518_(sl, sl.m_6436_(at), MobSpawnType.EVENT, null, null);
        // If the add fails, deploy is told so and charges nothing.
        if (!sl.m_7967_(m)) return false;
        LimboBanishFx.startLime(m);
        // Fielding a wither awards the achievement to nearby players.
        if (type == ModEntities.EMERALD_WITHER.get())
            Achievements.awardNearby(sl, m.m_20185_(), m.m_20186_(), m.m_20189_(), 64.0, "brain_node/im_not_kidding");
        return true;
    }

    // ---- TIER TABLES ----

    private static final int SCOUT = 0;        // explorers
    private static final int CHEAP_CONVERTER = 1; // passive-prey harvesters
    private static final int HUNTER  = 2;       // hostile-prey hunters
    private static final int SWARM_COMBAT = 3;   // combat wave
    private static final int ELITE = 4;      // heavy defence
    private static final int BOSS  = 5;      // wither / gigachad golem

    /**
     * Cost is in organic points and is checked against the pass budget. Weight is relative only
     * within its own leaf.
     */
    private record Cand(EntityType<?> type, int cost, double weight, boolean aquatic) {}

    /**
     * Indexed by the leaf constants 0 to 5.
     */
    private static List<Cand>[] leaves;

    private static List<Cand> candidates(int rung) {
        // Built once on first use and reused afterwards.
        if (leaves == null) {
            leaves = new List[6];
            // SCOUT: cats and endermites on land, salmon at water anchors.
            leaves[SCOUT] = List.of(
                    new Cand(ModEntities.EMERALD_CAT.get(),      20, 8.0, false),
                    new Cand(ModEntities.EMERALD_SALMON.get(),        6, 4.0, true),
                    new Cand(ModEntities.EMERALD_ENDERMITE.get(),     16, 4.0, false));
            // CHEAP_CONVERTER: cheap units sent after passive prey.
            leaves[CHEAP_CONVERTER] = List.of(
                    new Cand(ModEntities.EMERALD_ENDERMITE.get(),         16, 5.0, false),
                    new Cand(ModEntities.EMERALD_BAT.get(),               12, 1.0, false),
                    new Cand(ModEntities.EMERALD_WOLF.get(),              16, 0.8, false),
                    new Cand(ModEntities.EMERALD_CHICKEN.get(),            8, 0.6, false),
                    new Cand(ModEntities.EMERALD_COW.get(),       20, 0.6, false),
                    new Cand(ModEntities.EMERALD_PIG.get(),       20, 0.6, false),
                    new Cand(ModEntities.RICH_SHEEP.get(),         16, 0.5, false),
                    new Cand(ModEntities.EMERALD_SALMON.get(),             6, 1.5, true));
            // HUNTER: units sent after hostile prey.
            leaves[HUNTER] = List.of(
                    new Cand(ModEntities.EMERALD_ZOMBIE.get(),           20, 5.0, false),
                    new Cand(ModEntities.EMERALD_SKELETON.get(),        40, 5.0, false),
                    new Cand(ModEntities.EMERALD_PHANTOM.get(),        40, 3.0, false),
                    new Cand(ModEntities.EMERALD_WOLF.get(),            16, 0.8, false),
                    new Cand(ModEntities.EMERALD_HORSE.get(),     30, 0.8, false),
                    new Cand(ModEntities.EMERALD_GUARDIAN.get(),        60, 2.0, true));
            // SWARM_COMBAT: melee, ranged, creepers and phantoms.
            leaves[SWARM_COMBAT] = List.of(
                    new Cand(ModEntities.EMERALD_ZOMBIE.get(),          20, 5.0, false),
                    new Cand(ModEntities.EMERALD_SKELETON.get(),        40, 5.0, false),
                    new Cand(ModEntities.EMERALD_CREEPER.get(),        40, 4.0, false),
                    new Cand(ModEntities.EMERALD_PHANTOM.get(),       40, 3.0, false));
            // ELITE: endermen, golems and elder guardians (at water anchors).
            leaves[ELITE] = List.of(
                    new Cand(ModEntities.EMERALD_ENDERMAN.get(),        80, 3.0, false),
                    new Cand(ModEntities.EMERALD_IRON_GOLEM.get(),     200, 3.0, false),
                    new Cand(ModEntities.EMERALD_DEFENDER_GOLEM.get(),    300, 2.5, false),
                    new Cand(ModEntities.EMERALD_GIGACHAD_GOLEM.get(), 400, 2.0, false),
                    new Cand(ModEntities.EMERALD_ELDER_GUARDIAN.get(), 160, 1.5, true));
            // BOSS: the wither, or the gigachad golem.
            leaves[BOSS] = List.of(
                    new Cand(ModEntities.EMERALD_WITHER.get(), 600, 6.0, false),
                    new Cand(ModEntities.EMERALD_GIGACHAD_GOLEM.get(), 400, 2.0, false));
        }
        // rung must be one of the leaf constants 0 to 5.
        return leaves[rung];
    }

    /** Weighted pick from {@code pool}: only candidates costing at most {@code budget} (aquatic
     *  ones only when water is available) compete, drawn by weight. Returns null if none
     *  qualify. */
    private static Cand weightedPick(List<Cand> pool, int budget, boolean waterAvailable) {
        double sum = 0;
        for (Cand c : pool) if (c.cost <= budget && (!c.aquatic || waterAvailable))
            sum += c.weight;
        if (sum <= 0) return null;
        // Draws r in [0, sum) and subtracts eligible weights in list order. For example, scout
        // weights 8, 4, 4 sum to 16. An r of 10 passes the cat (10 - 8 = 2) and stops at salmon (2
        // - 4 < 0).
        double r = Math.random() * sum;
        for (Cand c : pool) {
            if (c.cost > budget || (c.aquatic && !waterAvailable)) continue;
            r -= c.weight;
            if (r <= 0) return c;
        }
        return null;
    }
}
