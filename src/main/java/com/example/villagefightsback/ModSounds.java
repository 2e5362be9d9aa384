package com.example.villagefightsback;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod's sound events. Every sound it plays is a vanilla one, so the register holds none. */
public final class ModSounds {
    private ModSounds() {}

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thevillagefightsback");

    public static void register(IEventBus modBus) {
        // Registers an empty register; adding a sound here needs no other wiring.
        SOUNDS.register(modBus);
    }
}
