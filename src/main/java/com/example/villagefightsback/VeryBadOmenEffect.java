/*
 * A static handler on the Forge bus checks each server player at the end phase of its tick, one
 * tick in forty, for this effect. The effect instance itself reports no per-tick work. When the
 * player carries the effect outside Limbo, and BrainNodeEvents finds a node within INCOME_RADIUS,
 * the effect is removed first. Limbo raiders are then spawned on a ring around the player,
 * followed by a message.
 */
package com.example.villagefightsback;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Very Bad Omen, earned by staying too long in Limbo (LimboDimension). Carried back within a
 * brain node's reach, it is used up and the Limbo follows: a raid of Limbo mobs rises around
 * the player, larger at higher levels.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VeryBadOmenEffect extends MobEffect {

    private static final int RAIDERS = 5;
    private static final double RING = 12.0;

    public VeryBadOmenEffect() {
        super(MobEffectCategory.NEUTRAL, 0x0B0B0B);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returns false for every duration and amplifier; the effect's consequences come only from
        // onPlayerTick.
        return false;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Taking f_19797_ modulo 40 limits the check to one tick in forty for each player.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer sp) || sp.f_19797_ % 40 != 0) return;
        MobEffectInstance omen = sp.m_21124_(ModEffects.VERY_BAD_OMEN.get());
        ServerLevel level = sp.m_284548_();
        if (omen == null || LimboDimension.LIMBO.equals(level.m_46472_())
                || BrainNodeEvents.nearestNodeTo(level, sp.m_20183_(), BrainNodeEvents.INCOME_RADIUS) == null) return;
        // Removed before spawning, so the same omen cannot fire again on the next check.
        sp.m_21195_(ModEffects.VERY_BAD_OMEN.get());
        RandomSource rng = level.f_46441_;
        // The count is 5 plus twice the amplifier: amplifier 0 gives 5 raiders, and amplifier 2
        // gives 9.
        for (int i = 0; i < RAIDERS + 2 * omen.m_19564_(); i++) {
            // Five outcomes with equal odds, where roll 4 falls to the ravager default. LIMBO_VEX
            // is not among them.
            Mob mob = switch (rng.m_188503_(5)) {
                case 0 -> ModEntities.LIMBO_PILLAGER.get().m_20615_(level);
                case 1 -> ModEntities.LIMBO_VINDICATOR.get().m_20615_(level);
                case 2 -> ModEntities.LIMBO_EVOKER.get().m_20615_(level);
                case 3 -> ModEntities.LIMBO_WITCH.get().m_20615_(level);
                default -> ModEntities.LIMBO_RAVAGER.get().m_20615_(level);
            };
            if (mob == null) continue;
            double a = rng.m_188500_() * Math.PI * 2;
            // Each raider is placed on the surface of a random column 12 blocks from the player,
            // so two raiders may share a spot.
            BlockPos at = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BlockPos.m_274561_(sp.m_20185_() + Math.cos(a) * RING, 0, sp.m_20189_() + Math.sin(a) * RING));
            mob.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, rng.m_188501_() * 360f, 0);
            mob.m_6518_(level, level.m_6436_(at), MobSpawnType.EVENT, null, null);
            level.m_7967_(mob);
        }
        sp.m_213846_(Component.m_237113_("The Limbo followed you.").m_130940_(ChatFormatting.DARK_PURPLE));
    }
}
