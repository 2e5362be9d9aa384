package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marker effect on a player the villages count as their enemy (from ReputationData); amplifier 1
 * and up brings nightmare raids. It does no work per tick; other code checks for its presence.
 */
public class EnemyOfVillageEffect extends MobEffect {

    public EnemyOfVillageEffect() {
        // Neutral category; the hex value is only its display colour.
        super(MobEffectCategory.NEUTRAL, 0x8B0000);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
