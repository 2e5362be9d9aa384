package com.example.villagefightsback;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Reputation, made mechanical:
 * <ul>
 *   <li>Once a second, every non-spectator player's standing effects are refreshed from
 *       {@link ReputationData}.</li>
 *   <li>Village mobs ({@link Factions#isVillage}) can only target a player who holds
 *       {@link ModEffects#ENEMY_OF_THE_VILLAGE ENEMY_OF_THE_VILLAGE}.</li>
 *   <li>The standing effects cannot be applied to players from other sources; only
 *       {@link ReputationData} may apply them while deriving.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StandingEffects {

    private static final int REFRESH_INTERVAL = 20;

    private StandingEffects() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Refresh every player's standing effects once a second.
        if (event.getServer().m_129921_() % REFRESH_INTERVAL != 0) return;
        ReputationData rep = ReputationData.get(event.getServer());
        for (ServerPlayer p : event.getServer().m_6846_().m_11314_()) {
            if (p.m_5833_()) continue;
            rep.refresh(p, rep.get(p.m_20148_()));
        }
    }

    /**
     * Standing gates who the village hunts: without ENEMY_OF_THE_VILLAGE, village mobs won't
     * take a player as a target at all.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onVillageTargetsPlayer(LivingChangeTargetEvent event) {
        if (!(event.getNewTarget() instanceof Player p)) return;
        if (!Factions.isVillage(event.getEntity())) return;
        // Only enemies of the village may be targeted.
        if (p.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get())) return;
        event.setCanceled(true);
    }

    /**
     * Denies the standing effects to players from any source other than {@link ReputationData}.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Effects applied by ReputationData itself while deriving are allowed through.
            if (ReputationData.isDeriving()) return;
            MobEffect e = event.getEffectInstance().m_19544_();
            if (e == MobEffects.f_19595_ || e == ModEffects.ENEMY_OF_THE_VILLAGE.get()) {
                event.setResult(Event.Result.DENY);
            }
        }
    }
}
