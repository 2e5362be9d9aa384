/*
 * Registers the mod's brewable potions under the "thevillagefightsback" namespace through a
 * deferred register, building each potion lazily from an effect in ModEffects, so those effects
 * must already be registered when the potion registry fires. Nothing is registered until register
 * hands the register to the mod event bus.
 */
package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModPotions {
    private ModPotions() {}

    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(ForgeRegistries.POTIONS, "thevillagefightsback");

    /**
     * 3600 ticks is three minutes at 20 ticks per second.
     */
    public static final int IMMUNITY_POTION_TICKS = 3600;
    public static final RegistryObject<Potion> IMMUNITY = POTIONS.register("immunity",
            () -> new Potion(new MobEffectInstance(ModEffects.IMMUNITY.get(), IMMUNITY_POTION_TICKS)));
    public static final RegistryObject<Potion> EMERALD_VIRUS = POTIONS.register("emerald_virus",
            () -> new Potion(new MobEffectInstance(ModEffects.EMERALD_VIRUS.get(), 1200)));
    /**
     * Amplifier 1 means level II, traded for half the duration: 600 ticks against 1200.
     */
    public static final RegistryObject<Potion> EMERALD_VIRUS_STRONG = POTIONS.register("strong_emerald_virus",
            () -> new Potion(new MobEffectInstance(ModEffects.EMERALD_VIRUS.get(), 600, 1)));
    public static final int DARIUS_SPECIAL_EFFECT_TICKS = 200;
    public static final int DARIUS_SPECIAL_EFFECT_LONG_TICKS = 400;
    /**
     * Both variants pass the same base name, so they share one translation key and differ only in
     * duration: 200 versus 400 ticks, or 10 versus 20 seconds.
     */
    public static final RegistryObject<Potion> DARIUS_SPECIAL_EFFECT = POTIONS.register("darius_special_effect",
            () -> new Potion("darius_special_effect",
                    new MobEffectInstance(ModEffects.DARIUS_SPECIAL_EFFECT.get(), DARIUS_SPECIAL_EFFECT_TICKS)));
    public static final RegistryObject<Potion> DARIUS_SPECIAL_EFFECT_LONG = POTIONS.register("long_darius_special_effect",
            () -> new Potion("darius_special_effect",
                    new MobEffectInstance(ModEffects.DARIUS_SPECIAL_EFFECT.get(), DARIUS_SPECIAL_EFFECT_LONG_TICKS)));

    /**
     * Call this during mod construction, before registry events fire, or none of these
     * RegistryObjects will resolve.
     */
    public static void register(IEventBus modBus) {
        POTIONS.register(modBus);
    }
}
