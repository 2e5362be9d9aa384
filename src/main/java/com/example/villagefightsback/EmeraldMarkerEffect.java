package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marker effect of a scent-marked target the emerald army rallies to. It does no work per tick.
 */
public class EmeraldMarkerEffect extends MobEffect {

    public EmeraldMarkerEffect() {
        super(MobEffectCategory.NEUTRAL, 0x50C878);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
