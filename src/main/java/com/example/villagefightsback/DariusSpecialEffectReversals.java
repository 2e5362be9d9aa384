package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Environmental damage reversals for the Darius Special Effect.
 *
 * <p>{@link DariusSpecialEffectEvents} handles living attackers. This
 * cancels environmental damage to an entity with the effect and changes the
 * world around it instead (clearing fluids and fire, breaking blocks), and
 * awards a matching achievement to players.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DariusSpecialEffectReversals {
    private DariusSpecialEffectReversals() {}

    /** 2-block radius for fluid and fire clearing. */
    private static final int ZONE = 2;
    /** Radius of the sphere broken on fall damage. */
    private static final double FALL_RADIUS = 3.0;
    /** Blocks at obsidian's hardness or above are left alone by the fall reversal. */
    private static final float OBSIDIAN_HARDNESS = 50.0f;
    private static final float RESISTANCE_CEILING = 600.0f;
    private static final float DROP_CHANCE = 0.35f;

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEnvironmentalDamage(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (!(victim.m_9236_() instanceof ServerLevel sl)) return;
        if (!victim.m_21023_(ModEffects.DARIUS_SPECIAL_EFFECT.get())) return;

        var src = event.getSource();
        BlockPos at = victim.m_20183_();

        if (src.m_276093_(DamageTypes.f_268724_)) {
            // Void damage: trigger the gravity reversal.
            event.setCanceled(true);
            ReversedGravity.trigger(sl, victim);
            grant(victim, "darius_special_effect/void");
            return;
        }
        if (src.m_276093_(DamageTypes.f_268722_)) {
            // Drowning: clear nearby water and refill air.
            event.setCanceled(true);
            clearFluid(sl, at, false);
            victim.m_20301_(victim.m_6062_());
            grant(victim, "darius_special_effect/drowning");
            return;
        }
        if (src.m_276093_(DamageTypes.f_268546_)) {
            // Lava: clear nearby lava and extinguish.
            event.setCanceled(true);
            clearFluid(sl, at, true);
            victim.m_20095_();
            grant(victim, "darius_special_effect/lava");
            return;
        }
        if (src.m_276093_(DamageTypes.f_268631_)
                || src.m_276093_(DamageTypes.f_268468_)
                || src.m_276093_(DamageTypes.f_268434_)) {
            // Fire damage: remove nearby fire and extinguish.
            event.setCanceled(true);
            clearFire(sl, at);
            victim.m_20095_();
            grant(victim, "darius_special_effect/fire");
            return;
        }
        if (src.m_276093_(DamageTypes.f_268585_)) {
            // Cactus: break the cactus they are touching.
            event.setCanceled(true);
            breakTouching(sl, victim, Blocks.f_50128_);
            grant(victim, "darius_special_effect/cactus");
            return;
        }
        if (src.m_276093_(DamageTypes.f_268612_)) {
            // Suffocation: break the blocks they're stuck in.
            event.setCanceled(true);
            breakSuffocating(sl, victim);
            grant(victim, "darius_special_effect/suffocation");
            return;
        }
        if (src.m_276093_(DamageTypes.f_268526_)
                || src.m_276093_(DamageTypes.f_268513_)) {
            // Hit by a falling entity: remove the entity that hit.
            event.setCanceled(true);
            if (src.m_7640_() != null) {
                src.m_7640_().m_146870_();
            }
            grant(victim, "darius_special_effect/fall");
            return;
        }
        if (src.m_276093_(DamageTypes.f_268669_)) {
            // Break the touching pointed dripstone and reset fall distance.
            event.setCanceled(true);
            breakTouching(sl, victim, Blocks.f_152588_);
            victim.f_19789_ = 0;
            grant(victim, "darius_special_effect/fall");
            return;
        }
        if (src.m_269533_(DamageTypeTags.f_268549_)) {
            // Fall: break the blocks in a sphere around the landing spot
            // and reset fall distance.
            event.setCanceled(true);
            shatter(sl, at);
            victim.f_19789_ = 0;
            grant(victim, "darius_special_effect/fall");
            return;
        }
        if (src.m_269533_(DamageTypeTags.f_268415_)) {
            // Explosions caused by a living entity are left alone; otherwise
            // only a hit that would kill is cancelled.
            if (src.m_7639_() instanceof LivingEntity) return;
            if (event.getAmount() < victim.m_21223_()) return;
            event.setCanceled(true);
            grant(victim, "darius_special_effect/explosion");
            return;
        }
    }

    // ---- handlers ----

    private static void clearFluid(ServerLevel sl, BlockPos centre, boolean lava) {
        for (BlockPos p : BlockPos.m_121940_(
                centre.m_7918_(-ZONE, -ZONE, -ZONE),
                centre.m_7918_(ZONE, ZONE, ZONE))) {
            BlockState s = sl.m_8055_(p);
            FluidState f = s.m_60819_();
            if (f.m_76178_() || !f.m_205070_(lava ? FluidTags.f_13132_ : FluidTags.f_13131_)) continue;
            if (s.m_60734_() instanceof LiquidBlock) {
                // Plain fluid block — convert to air.
                sl.m_7731_(p.m_7949_(), Blocks.f_50016_.m_49966_(), 3);
            } else if (!lava && s.m_61138_(BlockStateProperties.f_61362_)) {
                // Waterlogged block — clear the flag and keep the block.
                sl.m_7731_(p.m_7949_(), s.m_61124_(BlockStateProperties.f_61362_, false), 3);
            }
        }
    }

    private static void clearFire(ServerLevel sl, BlockPos centre) {
        for (BlockPos p : BlockPos.m_121940_(
                centre.m_7918_(-ZONE, -ZONE, -ZONE),
                centre.m_7918_(ZONE, ZONE, ZONE))) {
            BlockState s = sl.m_8055_(p);
            if (s.m_60713_(Blocks.f_50083_) || s.m_60713_(Blocks.f_50084_)) {
                sl.m_7471_(p.m_7949_(), false);
            }
        }
    }

    /** Break every block of the given type that the entity's slightly
     *  inflated hitbox overlaps, with drops. Used by the cactus and
     *  pointed dripstone reversals. */
    private static void breakTouching(ServerLevel sl, LivingEntity e, Block block) {
        AABB box = e.m_20191_().m_82400_(0.35);
        for (BlockPos p : BlockPos.m_121940_(
                BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            if (sl.m_8055_(p).m_60713_(block)) {
                sl.m_46961_(p.m_7949_(), true);
            }
        }
    }

    /** Break every suffocating, breakable block the entity's hitbox
     *  overlaps, with drops. */
    private static void breakSuffocating(ServerLevel sl, LivingEntity e) {
        AABB box = e.m_20191_().m_82406_(0.001);
        for (BlockPos p : BlockPos.m_121940_(
                BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            BlockState s = sl.m_8055_(p);
            if (s.m_60795_() || !s.m_60828_(sl, p)) continue;
            if (!breakable(sl, s, p)) continue;
            sl.m_46961_(p.m_7949_(), true);
        }
    }

    /** Fall reversal — walk a sphere of radius {@link #FALL_RADIUS} and
     *  destroy breakable blocks softer than obsidian; each drops its item
     *  with {@link #DROP_CHANCE} odds. */
    private static void shatter(ServerLevel sl, BlockPos centre) {
        int r = (int) Math.ceil(FALL_RADIUS);
        double r2 = FALL_RADIUS * FALL_RADIUS;
        for (BlockPos p : BlockPos.m_121940_(
                centre.m_7918_(-r, -r, -r),
                centre.m_7918_(r, r, r))) {
            if (centre.m_123331_(p) > r2) continue;
            BlockState s = sl.m_8055_(p);
            if (s.m_60795_()) continue;
            if (!breakable(sl, s, p)) continue;
            float h = s.m_60800_(sl, p);
            if (h >= OBSIDIAN_HARDNESS) continue;
            sl.m_46961_(p.m_7949_(), sl.f_46441_.m_188501_() < DROP_CHANCE);
        }
    }

    /** Gate: hardness ≥ 0 and explosion resistance strictly under
     *  {@link #RESISTANCE_CEILING}. */
    private static boolean breakable(ServerLevel sl, BlockState s, BlockPos p) {
        return s.m_60800_(sl, p) >= 0.0f
                && s.m_60734_().m_7325_() < RESISTANCE_CEILING;
    }

    private static void grant(LivingEntity e, String id) {
        if (e instanceof ServerPlayer p) Achievements.award(p, id);
    }
}
