/*
 * A beneficial effect that does nothing per tick; its Forge listener refuses any new harmful
 * effect for an entity already carrying Immunity.
 */
package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Immunity: while it lasts no harmful effect (the Emerald Virus included) takes hold. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ImmunityEffect extends MobEffect {

    public ImmunityEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xE6E6FA);
    }

    /**
     * Never ticks, so the effect has no periodic action.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    @SubscribeEvent
    public static void onApplicable(MobEffectEvent.Applicable event) {
        // Effects applied before Immunity stay; only later applications are denied, and Immunity
        // itself, being beneficial, always passes.
        if (event.getEffectInstance().m_19544_().m_19483_() == MobEffectCategory.HARMFUL
                && event.getEntity().m_21023_(ModEffects.IMMUNITY.get())) {
            event.setResult(Event.Result.DENY);
        }
    }
}
