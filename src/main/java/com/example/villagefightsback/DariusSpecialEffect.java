package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marker effect of General Darius: while it lasts, DariusSpecialEffectEvents and
 * DariusSpecialEffectReversals turn the harm done to its holder back on the world.
 */
public class DariusSpecialEffect extends MobEffect {

    public DariusSpecialEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xD4AF37);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
