package com.example.villagefightsback;

import com.example.villagefightsback.infection.StructureZones;
import com.example.villagefightsback.network.EmeraldTintPacket;
import com.example.villagefightsback.network.ModNetwork;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Emerald virus behaviour:
 *
 *  - Caught from virus arrows, from the Alien Slasher (amp 0) / Eradicator (amp 1),
 *    or from any hit by an emerald-faction attacker.
 *  - Spreads every 2s to nearby infectable mobs.
 *  - Turns the ground under moving infected mobs into sculk every 5s.
 *  - Death: delayed explosion, organic mass for the nearest brain node, and an
 *    emerald endermite (amp 0) or an Emeraldger (amp 1) in place of the corpse.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EmeraldVirusEvents {

    // ---- Alien Slasher prod ----
    private static final int SLOWNESS_TICKS = 60; // 3 seconds
    private static final int FIRE_SECONDS = 5;
    private static final double KNOCKBACK_POWER = 2.6;
    private static final double KNOCKBACK_LIFT = 1.0;
    // ---- Spread ----
    private static final double SPREAD_RANGE = 3.0;
    private static final float SPREAD_CHANCE = 0.5F;
    private static final int SPREAD_INTERVAL = 40; // ticks = 2 seconds
    // ---- Rot ----
    private static final int PATH_INTERVAL = 100; // ticks = 5 seconds
    private static final float PATH_CHANCE = 0.5F;
    private static final float MAX_PATH_RESISTANCE = 1200.0F;
    private static final int TINT_SYNC_INTERVAL = 20;
    // ---- Corpse ----
    private static final int CORPSE_DELAY = 20;
    private static final float BLAST_RADIUS = 4.0F;
    private static final int FIRE_PASS_RADIUS = 4;

    private EmeraldVirusEvents() {}

    // gem drop chance multiplier (chance per HP of dead mob)
    private static final float EMERALD_DROP_PER_HP = 0.025F;

    private record Pending(ServerLevel level, LivingEntity corpse, long when, float deadMaxHp, int spawnKind) {}
    private static final List<Pending> PENDING = new ArrayList<>();

    // ---- Virus logic ----

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;

        Entity direct = event.getSource().m_7640_();

        // virus arrow: amp follows the shooter
        if (direct instanceof AbstractArrow arrow
                && arrow.getPersistentData().m_128471_("emerald_virus_arrow")) {
            int virusAmp = virusLevel(arrow.m_19749_());
            EmeraldVirus.infect(target, virusAmp);
            return;
        }

        if (direct instanceof LivingEntity attacker) {
            Item weapon = attacker.m_21205_().m_41720_();
            int virusAmp;
            if (weapon instanceof AlienEradicatorItem) {
                virusAmp = 1;
            } else if (weapon instanceof AlienSlasherItem) {
                virusAmp = 0;
            } else {
                return;
            }
            EmeraldVirus.infect(target, virusAmp);

            // shared prod: 3 s Slowness IV, 5 s fire, big knockback
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOWNESS_TICKS, 3, false, true));
            target.m_20254_(FIRE_SECONDS); // 5s
            applyHugeKnockback(attacker, target);
        }
    }

    // amp 0 for no shooter and for Vindictive Guards / Gigachads, else amp 1 for stage-4 shooters
    private static int virusLevel(Entity attacker) {
        if (attacker == null) return 0;
        if (attacker instanceof VindictiveGuardEntity || attacker instanceof VindictiveGigachadEntity) return 0;
        return UpgradeState.isStage4(attacker) ? 1 : 0;
    }

    // any hit from an emerald-faction attacker infects a non-emerald, non-village target (ranged counts)
    @SubscribeEvent
    public static void onEmeraldAttack(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!Config.mobInfectionEnabled()) return;
        if (!Factions.isEmerald(event.getSource().m_7639_())) return;

        LivingEntity victim = event.getEntity();
        if (Factions.isEmerald(victim) || Factions.isVillage(victim) || Factions.isInfected(victim)) return;

        if (victim.m_9236_() instanceof ServerLevel sl) {
            // amp 1 near a stage-4 brain node
            int virusAmp = stage4Village(sl, victim.m_20183_()) ? 1 : 0;
            EmeraldVirus.infect(victim, virusAmp);
        }
    }

    // true if a brain node within income radius of pos has economy level 4 or more
    private static boolean stage4Village(ServerLevel level, BlockPos pos) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        double r2 = (double) BrainNodeEvents.INCOME_RADIUS * BrainNodeEvents.INCOME_RADIUS;
        for (GlobalPos gp : data.blocks()) {
            if (!gp.m_122640_().equals(level.m_46472_())) continue;
            if (gp.m_122646_().m_123331_(pos) > r2) continue;
            if (data.econ(gp).getLevel() >= 4) return true;
        }
        return false;
    }

    // fling the target away from the attacker, horizontally with a fixed upward lift
    private static void applyHugeKnockback(LivingEntity attacker, LivingEntity target) {
        double dx = target.m_20185_() - attacker.m_20185_();
        double dz = target.m_20189_() - attacker.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4) { // on top of the attacker: fall back to facing direction
            float yaw = attacker.m_146908_() * 0.017453292F;
            dx = -Math.sin(yaw);
            dz = Math.cos(yaw);
            len = 1.0;
        }
        dx /= len;
        dz /= len;
        target.m_20334_(dx * KNOCKBACK_POWER, KNOCKBACK_LIFT, dz * KNOCKBACK_POWER);
        target.f_19812_ = true;
        target.f_19864_ = true;
    }

    // ---- Spread + rot ticking ----

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        Level level = e.m_9236_();
        if (level.m_5776_()) return;

        boolean active = EmeraldVirus.isActive(e);
        // inactive mobs with leftover progress still sync their tint
        if (!active && EmeraldVirus.progress(e) <= 0.0F) return;

        long profStart = ModProfiler.now();
        try {
            if (active) EmeraldVirus.setProgress(e, EmeraldVirus.progress(e) + 1.0F / 1200.0F);

            // sync tint progress to clients that track this mob (~1/sec)
            if (e.f_19797_ % TINT_SYNC_INTERVAL == 0) {
                ModNetwork.sendToTracking(e, new EmeraldTintPacket(e.m_19879_(), EmeraldVirus.progress(e)));
            }

            if (!active) return; // spread/rot only while infected

            if (e.f_19797_ % SPREAD_INTERVAL == 0) spread(e, level);
            if (e.f_19797_ % PATH_INTERVAL == 0) rotGroundUnder(e, level);
        } finally {
            ModProfiler.add("virus.entityTick", profStart);
        }
    }

    private static void spread(LivingEntity host, Level level) {
        MobEffectInstance hv = host.m_21124_(ModEffects.EMERALD_VIRUS.get());
        int amp = hv != null ? hv.m_19564_() : 0;

        AABB box = host.m_20191_().m_82400_(SPREAD_RANGE);
        List<LivingEntity> near = level.m_6443_(LivingEntity.class, box,
                x -> x != host
                        && EmeraldVirus.canInfect(x)
                        && x.m_20280_(host) <= SPREAD_RANGE * SPREAD_RANGE);
        for (LivingEntity other : near) {
            // independent roll per neighbour: ~50% each to get infected, not all or nothing
            if (host.m_217043_().m_188501_() < SPREAD_CHANCE
                    && EmeraldVirus.infect(other, amp) && level instanceof ServerLevel sl) {
                // nearby players get an achievement when the virus reaches a new host
                Achievements.awardNearby(sl, other.m_20185_(), other.m_20186_(), other.m_20189_(), 48.0,
                        "brain_node/what_about_social_distancing");
            }
        }
    }

    // only rots ground the infected thing is actually moving on (standing still doesn't rot grass)
    private static void rotGroundUnder(LivingEntity e, Level level) {
        if (!e.m_20096_()) return;
        double moved = Math.abs(e.m_20185_() - e.f_19790_) + Math.abs(e.m_20189_() - e.f_19792_);
        if (moved < 0.001) return;
        BlockPos pos = e.m_20097_();
        // never rot ground inside a protected structure zone
        if (level instanceof ServerLevel sl && StructureZones.protectedAt(sl, pos)) return;
        BlockState state = level.m_8055_(pos);
        // only rot the ground the mob is standing on (isFaceSturdy UP), blast-resistant blocks survive
        if (!state.m_60795_() && !state.m_60713_(Blocks.f_152481_)) {
            if (state.m_60734_().m_7325_() >= MAX_PATH_RESISTANCE) return;
            if (!state.m_60783_(level, pos, Direction.UP)) return;
            if (e.m_217043_().m_188501_() < PATH_CHANCE) level.m_46597_(pos, Blocks.f_152481_.m_49966_());
        }
    }

    // ---- Tracking sync ----

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof LivingEntity le && EmeraldVirus.progress(le) > 0.0F
                && event.getEntity() instanceof ServerPlayer sp) {
            ModNetwork.sendTo(sp, new EmeraldTintPacket(le.m_19879_(), EmeraldVirus.progress(le)));
        }
    }

    // ---- Death and replacement ----

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity e = event.getEntity();

        // a kill by an Emeraldger restarts its despawn timer
        if (event.getSource().m_7639_() instanceof EmeraldgerEntity killer) {
            killer.markKill();
        }
        if (!(e.m_9236_() instanceof ServerLevel sl)) return;
        if (Factions.isEmerald(e)) return;
        if (!EmeraldVirus.isActive(e)) return;

        int spawnKind = 0;
        if (Config.mobInfectionEnabled()) {
            // lime banish effect on the corpse
            LimboBanishFx.startLime(e);
            // infested path under the corpse
            EmeraldConversion.placeInfestedPathUnder(sl, e);
            MobEffectInstance vinst = e.m_21124_(ModEffects.EMERALD_VIRUS.get());
            boolean virusII = vinst != null && vinst.m_19564_() >= 1;
            spawnKind = virusII ? 2 : 1;
        }

        PENDING.add(new Pending(sl, e, sl.m_46467_() + CORPSE_DELAY, e.m_21233_(), spawnKind));
    }

    // ---- Drops ----

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        LivingEntity e = event.getEntity();
        if (e.m_9236_().m_5776_()) return;
        if (!EmeraldVirus.isActive(e)) return;
        if (Config.mobInfectionEnabled()) event.getDrops().clear();
    }

    // emerald factions sometimes drop a gem
    @SubscribeEvent
    public static void onEmeraldGemDrop(LivingDropsEvent event) {
        LivingEntity e = event.getEntity();
        if (e.m_9236_().m_5776_()) return;
        if (!Factions.isEmerald(e)) return;
        if (e instanceof EmeraldEndermite) return; // mites never drop a gem

        float chance = Math.min(1.0F, e.m_21233_() * EMERALD_DROP_PER_HP);
        if (e.m_217043_().m_188501_() >= chance) return;

        net.minecraft.world.entity.item.ItemEntity gem = new net.minecraft.world.entity.item.ItemEntity(
                e.m_9236_(), e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(),
                new net.minecraft.world.item.ItemStack(Items.f_42616_));
        gem.m_32060_();
        event.getDrops().add(gem);
    }

    // infected mobs drop no XP
    @SubscribeEvent
    public static void onXpDrop(LivingExperienceDropEvent event) {
        if (Config.mobInfectionEnabled() && EmeraldVirus.isActive(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    // ---- Delayed corpse detonation ----
    // cap corpse detonations per server tick
    private static final int MAX_DETONATIONS_PER_TICK = 8;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) return;
        long profStart = ModProfiler.now();

        // process at most CAP due entries, leave the remainder for the next tick (queue drains over a few ticks)
        List<Pending> due = new ArrayList<>();
        for (Iterator<Pending> it = PENDING.iterator(); it.hasNext() && due.size() < MAX_DETONATIONS_PER_TICK; ) {
            Pending p = it.next();
            if (p.level.m_46467_() < p.when) continue;
            // drop entries whose death position is no longer loaded
            BlockPos at = BlockPos.m_274561_(p.corpse.m_20185_(), p.corpse.m_20186_() + 0.5, p.corpse.m_20189_());
            if (!p.level.m_46805_(at)) {
                it.remove();
                continue;
            }
            due.add(p);
            it.remove();
        }

        for (Pending p : due) {
            double x = p.corpse.m_20185_();
            double y = p.corpse.m_20186_() + 0.5;
            double z = p.corpse.m_20189_();

            // explode first
            if (Config.emeraldVirusExplosion()) {
                explodeWithFire(p.level, x, y, z);
            }

            // feed the dead mob's max health to the nearest brain node unless the population is capped
            if (p.spawnKind != 0 && !EmeraldPopulation.atCap(p.level, new Vec3(x, y, z))) {
                OrganicMass.addToNearestBrain(p.level, BlockPos.m_274561_(x, y, z),
                        Math.round(p.deadMaxHp));
            }

            if (p.spawnKind == 2) {
                spawnEmeraldger(p.level, x, y, z, p.deadMaxHp);
            } else if (p.spawnKind == 1) {
                EmeraldConversion.spawnAt(p.level, BlockPos.m_274561_(x, y, z),
                        ModEntities.EMERALD_ENDERMITE.get(), null);
            }
        }
        ModProfiler.add("virus.explode", profStart);
    }

    private static void spawnEmeraldger(ServerLevel level, double x, double y, double z, float deadMaxHp) {
        if (!Config.emeraldMobsEnabled()) return;
        EmeraldgerEntity em = ModEntities.EMERALDGER.get().m_20615_(level);
        if (em == null) return;
        em.m_7678_(x, y, z, level.m_213780_().m_188501_() * 360F, 0F);
        em.m_6518_(level, level.m_6436_(BlockPos.m_274561_(x, y, z)),
                net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED, null, null);
        em.m_6863_(false);
        // stage-4 upgraded, with stats sized from the dead mob
        UpgradeState.setUpgraded(em);
        em.initWithMaxHealthOfDead(deadMaxHp);
        level.m_7967_(em);
    }

    private static void explodeWithFire(ServerLevel level, double x, double y, double z) {
        Level.ExplosionInteraction interaction = Config.emeraldVirusDestroysBlocks()
                ? Level.ExplosionInteraction.TNT
                : Level.ExplosionInteraction.NONE;

        level.m_255391_(null, x, y, z,
                BLAST_RADIUS, false, interaction);

        if (Config.emeraldVirusSetsFire()) {
            ModExplosions.scorch(level, BlockPos.m_274561_(x, y, z), FIRE_PASS_RADIUS);
        }
    }

}
