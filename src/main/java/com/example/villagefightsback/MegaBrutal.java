/*
 * Two tick handlers share buff and teleportToTarget. onServerTick works at the end of a server
 * tick and, on ticks divisible by INTERVAL, scans a box around each position recorded in
 * BrainNodeData, filtered by isBuffable. onEmeraldTick handles EmeraldUnit entities on their own
 * f_19797_ counter, so they need no brain node. Both read Config.megaBrutalMode on every call, so
 * switching the setting takes effect on the next tick.
 */
package com.example.villagefightsback;

import java.util.ArrayList;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Mega/Brutal mode. While enabled in the config, every 2 seconds the village's
 * defenders near a brain node, and every Emerald unit, get a 3-second pulse of
 * four level III effects. Guards holding a mace have it swapped for the alien
 * smasher, and iron golems at least 16 blocks from their target try to
 * teleport to within a few blocks of it.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MegaBrutal {

    private MegaBrutal() {}

    /**
     * onServerTick tests the server counter against this value and onEmeraldTick tests each
     * entity's f_19797_, so the two schedules are not aligned with each other.
     */
    private static final int INTERVAL = 40; // every 2 seconds
    /**
     * At 60 ticks against a 40-tick interval, each pulse still has 20 ticks left when the next one
     * arrives.
     */
    private static final int EFFECT_TICKS = 60; // 3 seconds
    /**
     * Amplifiers count from zero, so 2 is level III.
     */
    private static final int AMP_III = 2;
    /**
     * Compared against a squared distance in teleportToTarget, so 16 is checked as 256.
     */
    private static final double TELEPORT_MIN = 16.0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is used, so each server tick is handled once rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!Config.megaBrutalMode()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With a counter of 80 or 120 the work runs; from 81 through 119 it is skipped.
        if (server == null || server.m_129921_() % INTERVAL != 0) return;

        BrainNodeData data = BrainNodeData.get(server);
        // Iterates over a copy of data.blocks(), so changes to that collection while entities are
        // processed do not disturb the loop.
        for (GlobalPos spire : new ArrayList<>(data.blocks())) {
            ServerLevel level = server.m_129880_(spire.m_122640_());
            // A node is skipped when its dimension yields no level or the m_46749_ check on its
            // position fails.
            if (level == null || !level.m_46749_(spire.m_122646_())) continue;
            AABB box = new AABB(spire.m_122646_()).m_82400_(BrainNodeEvents.INCOME_RADIUS);
            // Only entities passing isBuffable are returned, so the mace swap and teleport below
            // never reach excluded types.
            for (LivingEntity entity : level.m_6443_(LivingEntity.class, box, MegaBrutal::isBuffable)) {
                buff(entity);
                // Guards holding a mace get it swapped for the alien smasher.
                if (isGuard(entity) && entity instanceof Mob mob
                        && mob.m_21205_().m_150930_(ModItems.MACE.get())) {
                    // Only the main-hand item is tested and replaced; a mace held in any other
                    // slot is left alone.
                    mob.m_8061_(EquipmentSlot.MAINHAND, GuardWeapons.alienSmasher().m_41777_());
                }
                // Golems near a node get both the buff and a teleport attempt in the same pass.
                if (entity instanceof IronGolem golem) teleportToTarget(golem);
            }
        }
    }

    /** Emerald units are buffed wherever they are, not only near a brain node. */
    @SubscribeEvent
    public static void onEmeraldTick(LivingEvent.LivingTickEvent event) {
        if (!Config.megaBrutalMode()) return;
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        // Only EmeraldUnit entities continue, and only when f_19797_ is a multiple of INTERVAL: 40
        // and 80 pass, 41 does not.
        if (!(entity instanceof EmeraldUnit) || entity.f_19797_ % INTERVAL != 0) return;
        buff(entity);
        // An EmeraldUnit that is also an IronGolem gets the teleport attempt here too, even far
        // from any brain node.
        if (entity instanceof IronGolem golem) teleportToTarget(golem);
    }

    private static boolean isBuffable(LivingEntity entity) {
        // Entities failing m_6084_ and every EmeraldgerEntity are refused first, so an
        // EmeraldgerEntity that also matches a later type, guard included, still gets nothing.
        if (!entity.m_6084_() || entity instanceof EmeraldgerEntity) return false;
        return entity instanceof Villager
                || entity instanceof IronGolem
                || entity instanceof WallDefenderEntity
                || entity instanceof GeneralDariusEntity
                || isGuard(entity);
    }

    /** Delegates to {@link Factions#isGuard}. */
    private static boolean isGuard(Entity entity) {
        return Factions.isGuard(entity);
    }

    private static void buff(LivingEntity entity) {
        // All four effects go through apply, so they share one duration and one level.
        apply(entity, MobEffects.f_19600_);
        apply(entity, MobEffects.f_19605_);
        apply(entity, MobEffects.f_19606_);
        apply(entity, MobEffects.f_19596_);
    }

    private static void apply(LivingEntity entity, MobEffect eff) {
        // The three false flags turn off the ambient marker, particles and icon for these pulses.
        entity.m_7292_(new MobEffectInstance(eff, EFFECT_TICKS, AMP_III, false, false, false));
    }

    private static void teleportToTarget(IronGolem golem) {
        LivingEntity target = golem.m_5448_();
        // Without a target, or with one failing m_6084_, no teleport is tried.
        if (target == null || !target.m_6084_()) return;
        // A golem whose m_20280_ value is 225 (15 blocks) stays put; one at 400 (20 blocks) tries
        // to teleport.
        if (golem.m_20280_(target) < TELEPORT_MIN * TELEPORT_MIN) return;
        // Up to eight spots are tried; if every m_20984_ call returns false the golem stays where
        // it was and no sound plays.
        for (int i = 0; i < 8; i++) {
            // Each m_188500_ value is shifted by 0.5 and scaled by 5, so a draw of 0.9 places the
            // spot 2.0 blocks from the target on that axis; y keeps the target's height.
            double tx = target.m_20185_() + (golem.m_217043_().m_188500_() - 0.5) * 5.0;
            double ty = target.m_20186_();
            double tz = target.m_20189_() + (golem.m_217043_().m_188500_() - 0.5) * 5.0;
            if (golem.m_20984_(tx, ty, tz, true)) {
                // Only the first successful attempt plays a sound, and the return ends the loop
                // there.
                golem.m_9236_().m_6263_(null, golem.m_20185_(), golem.m_20186_(), golem.m_20189_(),
                        SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.7f);
                return;
            }
        }
    }
}
