/*
 * Declares a Forge deferred register for mob effects under one mod namespace and queues nine
 * effects on it, each built from its constructor reference only when Forge fires the effect
 * registry event. The static fields are handles that resolve after register has attached the
 * register to the mod event bus.
 */
package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Mod-owned status effects, registered through a Forge {@link DeferredRegister}.
 */
public final class ModEffects {
    private ModEffects() {}

    /**
     * The namespace string prefixes every entry, so the first entry becomes
     * thevillagefightsback:emerald_virus.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "thevillagefightsback");

    /**
     * The handle has no effect behind it until the registry event has run, so it must not be read
     * during class loading.
     */
    public static final RegistryObject<MobEffect> EMERALD_VIRUS =
            EFFECTS.register("emerald_virus", EmeraldVirusEffect::new);

    public static final RegistryObject<MobEffect> IMMUNITY =
            EFFECTS.register("immunity", ImmunityEffect::new);

    public static final RegistryObject<MobEffect> EMERALD_DIARRHEA =
            EFFECTS.register("emerald_diarrhea", EmeraldDiarrheaEffect::new);

    public static final RegistryObject<MobEffect> ENEMY_OF_THE_VILLAGE =
            EFFECTS.register("enemy_of_the_village", EnemyOfVillageEffect::new);

    public static final RegistryObject<MobEffect> NIGHTMARE_SCENT =
            EFFECTS.register("nightmare_scent", NightmareScentEffect::new);

    public static final RegistryObject<MobEffect> OBLITERATION =
            EFFECTS.register("obliteration", ObliterationEffect::new);

    public static final RegistryObject<MobEffect> VERY_BAD_OMEN =
            EFFECTS.register("very_bad_omen", VeryBadOmenEffect::new);

    public static final RegistryObject<MobEffect> DARIUS_SPECIAL_EFFECT =
            EFFECTS.register("darius_special_effect", DariusSpecialEffect::new);

    public static final RegistryObject<MobEffect> EMERALD_MARKER =
            EFFECTS.register("emerald_marker", EmeraldMarkerEffect::new);

    /**
     * Call this during mod setup, before registry events fire; otherwise none of the queued
     * effects get registered.
     */
    public static void register(IEventBus modBus) {
        EFFECTS.register(modBus);
    }
}
