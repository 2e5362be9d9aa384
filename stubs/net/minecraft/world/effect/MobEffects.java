// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffects {
    /**
     * No attribute modifiers are attached here; in the game speed, slowness and strength also
     * change movement speed or attack damage.
     */
    public static final MobEffect f_19596_ = reg("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF));
    public static final MobEffect f_19597_ = reg("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0));
    public static final MobEffect f_19600_ = reg("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFC700));
    // Regeneration heals one point every 50 >> amplifier ticks.
    public static final MobEffect f_19605_ = reg("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB) {
        @Override public boolean m_6584_(int duration, int amp) { int k = 50 >> amp; return k <= 0 || duration % k == 0; }
        @Override public void applyEffectTick(LivingEntity e, int amp) { if (e.m_21223_() < e.m_21233_()) e.m_5634_(1); }
    });
    public static final MobEffect f_19606_ = reg("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
    public static final MobEffect f_19607_ = reg("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF9900));
    public static final MobEffect f_19617_ = reg("absorption", new MobEffect(MobEffectCategory.BENEFICIAL, 0x2552A5));
    public static final MobEffect f_19619_ = reg("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 0x94A061));
    public static final MobEffect f_19595_ = reg("hero_of_the_village", new MobEffect(MobEffectCategory.BENEFICIAL, 0x44FF44));

    private static MobEffect reg(String id, MobEffect e) {
        BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("minecraft", id), e);
        return e;
    }
}
