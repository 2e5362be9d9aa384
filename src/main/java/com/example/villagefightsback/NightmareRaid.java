package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.goal.EmeraldDigGoal;
import com.example.villagefightsback.goal.NightmareHuntGoal;
import com.example.villagefightsback.infection.MinerRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Nightmare sunset raids. At dusk a brain node sends a warband after the nearest player
 * carrying the {@link ModEffects#ENEMY_OF_THE_VILLAGE} mark at amplifier 1 or higher.
 * <ul>
 *   <li>the raid's SIZE follows the node's stage: 4, 4, 8, 16, 32 units;</li>
 *   <li>every fourth unit is the fallback type; the rest are MCA guards when available;</li>
 *   <li>raiders carry the "raider" tag and hunt their target until it is gone.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NightmareRaid {

    private NightmareRaid() {
    }

    /**
     * The array is indexed by clamped stage; stages 0 and 1 both give 4 units.
     */
    private static final int[] RAID_SIZE_BY_STAGE = {4, 4, 8, 16, 32};

    /** Distance from the target at which the raid musters. */
    private static final int RAID_DISTANCE = 20;
    /** Persistent-data flag set on raiders while they hunt. */
    public static final String NBT_HUNTING = "vgun_nightmare_hunting";
    /** UUID of the hunted player, resolved by {@link #huntedBy}. */
    private static final String NBT_HUNTED = "vgun_nightmare_hunted";
    /** Entity tag carried by raiders while they hunt. */
    public static final String TAG_RAIDER = "raider";

    /** One raid per node per day. */
    private static final Map<GlobalPos, Long> LAST_RAID = new HashMap<>();

    public static ServerPlayer huntedBy(Entity e) {
        if (!isHunting(e) || !(e.m_9236_() instanceof ServerLevel level)) return null;
        String u = e.getPersistentData().m_128461_(NBT_HUNTED);
        if (u.isEmpty()) return null;
        // The stored string must be a UUID written by send; anything else makes fromString throw.
        // The result is null when that player is offline.
        return level.m_7654_().m_6846_().m_11259_(UUID.fromString(u));
    }

    public static boolean isHunting(Entity e) {
        return e.getPersistentData().m_128471_(NBT_HUNTING);
    }

    public static void trySunsetRaid(ServerLevel level, BrainNodeData data, GlobalPos pos, long day) {
        // The day time is wrapped into 0..24000, so any tick from 12000 to 23999 can start a raid.
        // LAST_RAID is what limits each node to one raid per day.
        if (Mth.m_14091_(level.m_46468_(), 24000.0F) < SUNSET_TIME) return;
        // LAST_RAID lives only in memory and starts empty after a restart. Long.MIN_VALUE as the
        // default lets the first check for any day pass.
        if (LAST_RAID.getOrDefault(pos, Long.MIN_VALUE) == day) return;

        ServerPlayer hunted = nearestHuntedTo(level, pos.m_122646_());
        if (hunted == null) return;

        // The day is recorded before any unit is raised. If no muster point is found or nothing
        // spawns, the node still uses up its raid for that day.
        LAST_RAID.put(pos, day);
        // The stage is clamped to 0..4. A negative level gets 4 units; level 7 gets 32.
        int stage = Math.max(0, Math.min(RAID_SIZE_BY_STAGE.length - 1, data.econ(pos).getLevel()));
        int size = RAID_SIZE_BY_STAGE[stage];

        List<PathfinderMob> roster = raiseRaid(level, hunted, size, stage);
        if (roster.isEmpty()) return;
        // The player is only marked if at least one unit actually joined the roster.
        mark(hunted);
        for (PathfinderMob m : roster) send(m, hunted);

        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] Nightmare raid: {} units from the node at {} hunting {} (stage {}).",
                roster.size(), pos.m_122646_(), hunted.m_36316_().getName(), stage);
    }

    private static ServerPlayer nearestHuntedTo(ServerLevel level, BlockPos node) {
        ServerPlayer best = null;
        double bestD = Double.MAX_VALUE;
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_5833_() || !p.m_6084_()) continue;
            // Only a mark of amplifier 1 or higher counts.
            MobEffectInstance mark = p.m_21124_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
            if (mark == null || mark.m_19564_() < 1) continue;

            // Squared distance is enough, because only the ordering between players matters.
            double d = p.m_20183_().m_123331_(node);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    private static List<PathfinderMob> raiseRaid(ServerLevel level, ServerPlayer hunted, int size, int stage) {
        BlockPos muster = musterPoint(level, hunted.m_20183_());
        if (muster == null) return List.of();
        List<PathfinderMob> roster = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            EntityType<?> type = unitFor(level, stage, i);
            if (type == null) continue;
            // A spawn that returns null or a non-PathfinderMob is left out of the roster and never
            // sent.
            Entity e = BrainNodeEvents.spawnUnitNear(level, muster, type, spawned -> MCACompat.makeGuard(spawned));
            if (e instanceof PathfinderMob m) roster.add(m);
        }
        return roster;
    }

    /**
     * One unit of the raid: every fourth unit (index 1, 5, ...) is the fallback type; the rest
     * are MCA guards, or the fallback type too when no guard type is available.
     */
    private static EntityType<?> unitFor(ServerLevel level, int stage, int index) {
        // Indices 1, 5, 9, ... get the fallback type. A raid of 4 has one of them; a raid of 32
        // has eight.
        if (index % 4 == 1) return EntityType.f_20460_;
        EntityType<?> guard = MCACompat.guardType(level.m_213780_());
        return guard != null ? guard : EntityType.f_20460_;
    }

    private static BlockPos musterPoint(ServerLevel level, BlockPos at) {
        for (int i = 0; i < 16; i++) {
            // Each try picks a random angle on a circle of radius 20 around the target. After 16
            // failed tries the result is null, and the raid is dropped.
            double ang = level.f_46441_.m_188500_() * Math.PI * 2.0;
            int x = at.m_123341_() + (int) Math.round(Math.cos(ang) * RAID_DISTANCE);
            int z = at.m_123343_() + (int) Math.round(Math.sin(ang) * RAID_DISTANCE);
            BlockPos top = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
            // The spot must have no fluid at the standing block or the one below it. It also needs
            // a sturdy upward face underneath, and the two blocks a unit occupies must not be
            // solid.
            if (!level.m_6425_(top).m_76178_() || !level.m_6425_(top.m_7495_()).m_76178_()) continue;
            if (!level.m_8055_(top.m_7495_()).m_60783_(level, top.m_7495_(), Direction.UP)) continue;
            if (level.m_8055_(top).m_280555_() || level.m_8055_(top.m_7494_()).m_280555_()) continue;
            return top;
        }
        return null;
    }

    // --- Scoreboard team for players carrying the scent.

    private static final String SCENT_TEAM = "tvfb_nightmare_scent";

    private static void joinScentTeam(ServerPlayer p) {
        Scoreboard sb = p.m_284548_().m_6188_();
        PlayerTeam t = sb.m_83489_(SCENT_TEAM);
        if (t == null) {
            t = sb.m_83492_(SCENT_TEAM);
            t.m_83351_(ChatFormatting.DARK_RED);
            t.m_83353_(Component.m_237113_("Hunted"));
        }
        // Joining this team moves the player out of any other team. Leaving it later does not
        // restore the old one.
        sb.m_6546_(p.m_6302_(), t);
    }

    private static void leaveScentTeam(ServerPlayer p) {
        Scoreboard sb = p.m_284548_().m_6188_();
        PlayerTeam t = sb.m_83489_(SCENT_TEAM);
        // The membership check matters because removing a player from a team they are not on
        // throws.
        if (t != null && t.m_6809_().contains(p.m_6302_())) sb.m_6519_(p.m_6302_(), t);
    }

    private static void mark(ServerPlayer p) {
        // No particles, icon shown; with no curative items, milk can't remove it.
        MobEffectInstance scent = new MobEffectInstance(ModEffects.NIGHTMARE_SCENT.get(),
                SCENT_TICKS, 0, false, false, true);
        scent.setCurativeItems(new ArrayList<>());
        p.m_7292_(scent);
        // Second effect for the same duration; the scent team gives the player a dark red colour.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19619_, SCENT_TICKS, 0, false, false, true));
        joinScentTeam(p);
        p.m_6330_(SoundEvents.f_12090_, SoundSource.WEATHER, 1f, 1f);
        p.m_213846_(Component.m_237113_("Prepare...")
                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
    }

    private static void send(PathfinderMob mob, ServerPlayer hunted) {
        mob.getPersistentData().m_128379_(NBT_HUNTING, true);
        mob.getPersistentData().m_128359_(NBT_HUNTED, hunted.m_20149_());
        mob.m_20049_(TAG_RAIDER);
        // HUNTERS is in memory only. onEntityJoin adds raiders back when they load with
        // NBT_HUNTING still set.
        HUNTERS.add(mob.m_20148_());

        // Miners drop their mining role while they hunt.
        if (mob instanceof Villager v && MinerRole.isMiner(v)) MinerRole.demote(v);

        mob.m_6710_(hunted);
        markAggro(mob, hunted);

        // Hunt goal at priority 3, added once.
        if (mob.f_21345_.m_148105_().stream().noneMatch(g -> g.m_26015_() instanceof NightmareHuntGoal)) {
            mob.f_21345_.m_25352_(3, new NightmareHuntGoal(mob));
        }
        // Non-builders also get an emerald dig goal at priority 5.
        boolean builder = mob instanceof Villager bv && BuilderRole.isBuilder(bv);
        if (!builder && mob.f_21345_.m_148105_().stream().noneMatch(g -> g.m_26015_() instanceof EmeraldDigGoal)) {
            mob.f_21345_.m_25352_(5, new EmeraldDigGoal(mob, true));
        }
        // Keep the raider from despawning.
        mob.m_21530_();
    }

    // --- Upkeep ---

    public static final int SCENT_TICKS = 12_000;
    /** UUIDs of raiders currently hunting. */
    private static final Set<UUID> HUNTERS = new HashSet<>();
    private static final long SUNSET_TIME = 12000L;

    /** Every 40 ticks: players whose scent has expired leave the team, and each raider is kept
     *  on its target, or stops hunting once the target is gone, dead or spectating. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer srv = event.getServer();
        // Both the scent-team cleanup and raider upkeep run once every 40 ticks.
        if (srv.m_129921_() % 40 != 0) return;
        for (ServerPlayer p : srv.m_6846_().m_11314_()) {
            if (!p.m_21023_(ModEffects.NIGHTMARE_SCENT.get())) leaveScentTeam(p);
        }
        if (HUNTERS.isEmpty()) return;
        // The loop iterates over a copy, because stopHunting and remove change HUNTERS during the
        // loop.
        for (UUID id : new ArrayList<>(HUNTERS)) {
            PathfinderMob mob = findRaider(srv, id);
            // A raider not loaded in any level is dropped here. If it loads again later,
            // onEntityJoin adds it back.
            if (mob == null) { HUNTERS.remove(id); continue; }
            String huntedId = mob.getPersistentData().m_128461_(NBT_HUNTED);
            // If the hunted player is offline, the lookup gives null, which ends the hunt.
            ServerPlayer hunted = huntedId.isEmpty() ? null : srv.m_6846_().m_11259_(UUID.fromString(huntedId));
            if (hunted == null || !hunted.m_6084_() || hunted.m_5833_()) { stopHunting(mob); continue; }
            // Re-target only if the target changed.
            if (mob.m_5448_() != hunted) mob.m_6710_(hunted);
            // Refreshing every 40 ticks keeps the 200-tick expiry well ahead while the hunt lasts.
            markAggro(mob, hunted);
        }
    }

    /** Searches every level for a hunting raider with this UUID. */
    private static PathfinderMob findRaider(MinecraftServer srv, UUID id) {
        for (ServerLevel l : srv.m_129785_()) {
            if (l.m_8791_(id) instanceof PathfinderMob m && isHunting(m)) return m;
        }
        return null;
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        Entity e = event.getEntity();
        // A raider is only re-registered if it has both the tag and the persistent hunting flag.
        if (e instanceof PathfinderMob m && m.m_19880_().contains(TAG_RAIDER)) {
            if (isHunting(m)) HUNTERS.add(m.m_20148_());
        }
    }

    /** Stores the target and an aggro expiry 200 ticks ahead; the upkeep refreshes it. */
    private static void markAggro(PathfinderMob mob, ServerPlayer player) {
        var data = mob.getPersistentData();
        data.m_128362_("vgun_aggro_uuid", player.m_20148_());
        // The expiry uses game time: a mark written at 1000 expires at 1200.
        data.m_128356_("vgun_aggro_until", mob.m_9236_().m_46467_() + 200L);
    }

    private static void stopHunting(PathfinderMob mob) {
        HUNTERS.remove(mob.m_20148_());
        mob.m_20137_(TAG_RAIDER);
        mob.getPersistentData().m_128473_("vgun_aggro_uuid");
        mob.getPersistentData().m_128473_("vgun_aggro_until");
        mob.getPersistentData().m_128473_(NBT_HUNTING);
        mob.getPersistentData().m_128473_(NBT_HUNTED);
        mob.m_6710_(null);
    }

    // --- A scented player killed by a hunting raider in the overworld leaves a bell where they fell.

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHuntedDeath(LivingDeathEvent event) {
        // At LOWEST priority this handler runs last. If an earlier handler cancels the death, it
        // is not called at all.
        if (!(event.getEntity() instanceof ServerPlayer hunted)) return;
        if (!hunted.m_21023_(ModEffects.NIGHTMARE_SCENT.get())) return;
        // The credited attacker must be hunting someone, though not necessarily this player.
        if (!(event.getSource().m_7639_() instanceof LivingEntity lastAttacker) || !isHunting(lastAttacker)) return;
        if (!(hunted.m_9236_() instanceof ServerLevel level) || !level.m_46472_().equals(Level.f_46428_)) return;
        BlockPos pos = hunted.m_20183_();
        if (!level.m_8055_(pos).m_247087_()) pos = pos.m_7494_(); // feet block not replaceable — try one up
        if (!level.m_8055_(pos).m_247087_()) return;
        BlockPos under = pos.m_7495_();
        // The bell needs a sturdy top face beneath it.
        if (!level.m_8055_(under).m_60783_(level, under, Direction.UP)) return;
        // Flag 3 updates neighbours and sends the change to clients.
        level.m_7731_(pos, Blocks.f_50680_.m_49966_(), 3);
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] Nightmare: a raider killed {} at {}; the village planted a bell there.",
                hunted.m_36316_().getName(), pos);
    }
}
