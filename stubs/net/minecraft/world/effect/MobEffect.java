// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;

    /**
     * Colour is dropped; Minecraft keeps it for getColor.
     */
    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    public MobEffectCategory m_19483_() { return category; }
    public boolean m_6584_(int duration, int amplifier) { return false; }
    public void applyEffectTick(LivingEntity entity, int amplifier) {}
}
