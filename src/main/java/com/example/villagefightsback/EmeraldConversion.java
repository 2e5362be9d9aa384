package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.infection.InfectionManager;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Faction rules (see {@link Factions}):
 * <ul>
 *   <li>Emerald ↔ Emerald never fight;</li>
 *   <li>Emerald ↔ Village never fight;</li>
 *   <li>any MCA villager hurt by an Emerald recalls guards.</li>
 * </ul>
 * Plus death bursts and the squad buff rules.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EmeraldConversion {
    private EmeraldConversion() {
    }

    // ------------------------------------------------------------------------------------------
    // Faction targeting rules
    // ------------------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity target = event.getNewTarget();
        if (target == null) {
            return;
        }
        LivingEntity me = event.getEntity();
        if (Factions.isEmerald(target) && (Factions.isVillage(me) || me instanceof UnleashedBrainNodeEntity)) {
            // village mobs and the unleashed brain node never target Emeralds
            event.setCanceled(true);
            MCACompat.forgetEmeraldTarget(me);
        } else if (Factions.isEmerald(me)
                && (Factions.isVillage(target) || Factions.isEmerald(target))) {
            // Emeralds never target the village or each other
            event.setCanceled(true);
        }
    }

    /**
     * An MCA villager that gets attacked by an Emerald recalls its guards.
     */
    @SubscribeEvent
    public static void onMcaVillagerHurtByEmerald(LivingAttackEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || !Factions.isEmerald(attacker)) {
            return;
        }
        if (!MCACompat.isMcaVillager(event.getEntity())) {
            return;
        }
        MCACompat.recallGuardsHurtBy(event.getEntity());
    }

    @SubscribeEvent
    public static void onEmeraldHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Mob mob) || !Factions.isEmerald(mob)) {
            return;
        }
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || !attacker.m_6084_()) {
            return;
        }
        // Emerald ↔ Emerald and Emerald ↔ Village hostility is forbidden.
        if (Factions.isEmerald(attacker) || Factions.isVillage(attacker)) {
            return;
        }
        if (mob.m_5448_() == null || !mob.m_5448_().m_6084_()) {
            mob.m_6710_(attacker);
        }
    }

    /**
     * Emerald damage dealt to outsiders is reported to the Organic Mass — hits on Emeralds or the
     * village don't count.
     */
    @SubscribeEvent
    public static void onEmeraldDealtDamage(LivingHurtEvent event) {
        if (!Config.organicMassEnabled()) {
            return;
        }
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || !Factions.isEmerald(attacker)) {
            return;
        }
        if (Factions.isEmerald(event.getEntity()) || Factions.isVillage(event.getEntity())) {
            return;
        }
        OrganicMass.noteDamageDealt(attacker);
    }

    /**
     * Top priority: cancel any hurt that would violate the faction rules, before anything else reacts.
     * <ul>
     *   <li>Emerald ↔ Emerald: no damage.</li>
     *   <li>Emerald ↔ Village: no damage either way.</li>
     * </ul>
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFactionImmunity(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }
        LivingEntity victim = event.getEntity();
        boolean attackerIsEmerald = Factions.isEmerald(attacker);
        boolean victimIsEmerald = Factions.isEmerald(victim);
        if ((attackerIsEmerald && victimIsEmerald)
                || (attackerIsEmerald && Factions.isVillage(victim))
                || (Factions.isVillage(attacker) && victimIsEmerald)) {
            event.setCanceled(true);
            if (Factions.isVillage(attacker) && victimIsEmerald) {
                // the village attacker drops its Emerald target
                MCACompat.forgetEmeraldTarget(attacker);
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // Death bursts
    // ------------------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (!(victim.m_9236_() instanceof ServerLevel level) || !Config.mobInfectionEnabled()) {
            return;
        }
        if (Factions.isEmerald(victim)) {
            onEmeraldDeath(level, victim);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Helpers shared with the infection system
    // ------------------------------------------------------------------------------------------

    /**
     * Places an Infested Path on the first solid block below the victim, searching at most 16 blocks down.
     */
    static void placeInfestedPathUnder(ServerLevel level, LivingEntity victim) {
        BlockPos.MutableBlockPos pos = victim.m_20183_().m_122032_().m_122184_(0, -1, 0);
        for (int i = 0; i < 16 && level.m_46749_(pos); i++) {
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && !state.m_247087_() && !state.m_60812_(level, pos).m_83281_()) {
                InfectionManager.placeInfestedPath(level, pos.m_7949_());
                return;
            }
            pos.m_122184_(0, -1, 0);
        }
    }

    static void spawnAt(ServerLevel level, BlockPos pos, EntityType<?> type, ItemStack tool) {
        if (!Config.emeraldMobsEnabled()) {
            return;
        }
        Entity entity = type.m_20615_(level);
        if (!(entity instanceof LivingEntity unit)) {
            return;
        }
        unit.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                level.m_213780_().m_188501_() * 360.0f, 0.0f);
        if (unit instanceof Mob mob) {
            mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.CONVERSION, null, null);
        }
        if (tool != null) {
            unit.m_8061_(EquipmentSlot.MAINHAND, tool);
        }
        level.m_7967_(unit);
    }

    // ------------------------------------------------------------------------------------------
    // Death dump — killed Emerald units scatter Endermites and buff their nearby kin
    // ------------------------------------------------------------------------------------------

    private static void onEmeraldDeath(ServerLevel level, LivingEntity dead) {
        BlockPos center = dead.m_20183_();

        // raise the threat of the nearest Organic Mass
        if (Config.organicMassEnabled()) {
            OrganicMass.bumpThreatNearest(level, center);
        }

        // At most 3 endermites per 600-tick window, across all Emerald deaths.
        long now = level.m_46467_();
        if (miteWindowStart == Long.MIN_VALUE || now - miteWindowStart >= 600L) {
            miteWindowStart = now;
            miteCount = 0;
        }
        List<BlockPos> paths = InfectionManager.infestedPathsWithin(level, center, 20.0);
        int budget = Math.max(0, Math.min(paths.size(), 3 - miteCount));
        for (int i = 0; i < budget; i++) {
            spawnAt(level, paths.get(i).m_7494_(), ModEntities.EMERALD_ENDERMITE.get(), null);
        }
        miteCount += budget;

        buffNearbyEmeralds(level, center, dead);
    }

    private static long miteWindowStart = Long.MIN_VALUE;
    private static int miteCount;

    /**
     * Squad buff — living Emeralds within 20 blocks get strength, resistance and regeneration one level
     * higher than their current strength, capped at amplifier 2.
     */
    static void buffNearbyEmeralds(ServerLevel level, BlockPos center, LivingEntity exclude) {
        double radius = 20.0;
        AABB box = new AABB(center).m_82400_(radius);
        List<LivingEntity> kin = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && e != exclude && Factions.isEmerald(e));
        for (LivingEntity e : kin) {
            int cur = -1;
            MobEffectInstance existing = e.m_21124_(MobEffects.f_19600_);
            if (existing != null) {
                cur = existing.m_19564_();
            }
            int amp = Math.min(2, cur + 1);
            ramp(e, MobEffects.f_19600_, amp);
            ramp(e, MobEffects.f_19606_, amp);
            ramp(e, MobEffects.f_19605_, amp);
        }
    }

    private static void ramp(LivingEntity e, MobEffect eff, int amp) {
        e.m_7292_(new MobEffectInstance(eff, 400, amp, false, false, true));
    }
}
