package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marker effect of an Obliterator or Darius hit: a marked creature that dies is banned from
 * spawning while an Obliteration Furnace burns. It does no work per tick.
 */
public class ObliterationEffect extends MobEffect {

    /**
     * Harmful category; the second argument is the effect's colour.
     */
    public ObliterationEffect() {
        super(MobEffectCategory.HARMFUL, 0x5A1E8C);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // No per-tick work, whatever the duration or amplifier.
        return false;
    }
}
