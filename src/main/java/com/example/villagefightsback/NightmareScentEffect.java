package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marker effect on a player hunted by a nightmare raid. It does no work per tick; other code
 * checks for its presence.
 */
public class NightmareScentEffect extends MobEffect {

    public NightmareScentEffect() {
        super(MobEffectCategory.HARMFUL, 0xC01414);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
