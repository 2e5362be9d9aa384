/*
 * Harmful effect with no per-tick work of its own; a Forge tick listener checks each living entity
 * for it and drops emeralds at a rate that doubles with each amplifier level.
 */
package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Emerald Diarrhea: its holder drops an emerald behind it every few seconds, faster at higher levels. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EmeraldDiarrheaEffect extends MobEffect {

    /**
     * Ticks between drops at amplifier 0; onLivingTick halves it per level, down to a floor of 10.
     */
    private static final int INTERVAL = 80;

    public EmeraldDiarrheaEffect() {
        super(MobEffectCategory.HARMFUL, 0x6B8E23);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        if (e.m_9236_().m_5776_() || !e.m_21023_(ModEffects.EMERALD_DIARRHEA.get())) return;
        int amp = e.m_21124_(ModEffects.EMERALD_DIARRHEA.get()).m_19564_();
        // Amplifier 0 gives 80 ticks, 1 gives 40, 2 gives 20, 3 gives 10, and 4 would give 5 but
        // is raised to 10; the phase follows each holder's own f_19797_, so holders drop at
        // different moments.
        if (e.f_19797_ % Math.max(10, INTERVAL >> amp) != 0) return;
        e.m_9236_().m_7967_(new ItemEntity(e.m_9236_(), e.m_20185_(), e.m_20186_() + 0.3, e.m_20189_(),
                new ItemStack(Items.f_42616_)));
    }
}
