package com.example.villagefightsback;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Emerald Virus (amplifier 0 or 1 for virus I or II). Spread, rot, death and tint live in
 * EmeraldVirusEvents; once some village has evolved (a brain node at stage 4) the virus also
 * inflicts Wither II on its host.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EmeraldVirusEffect extends MobEffect {

    private static final ResourceLocation WITHER = new ResourceLocation("wither");

    public EmeraldVirusEffect() {
        super(MobEffectCategory.HARMFUL, 0x1EC85A);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        if (e.f_19797_ % 20 != 0 || !(e.m_9236_() instanceof ServerLevel sl) || !EmeraldVirus.isActive(e)) return;
        MobEffect wither = ForgeRegistries.MOB_EFFECTS.getValue(WITHER);
        if (wither != null && EmeraldVirus.isEvolved(sl.m_7654_())) e.m_7292_(new MobEffectInstance(wither, 40, 1));
    }
}
