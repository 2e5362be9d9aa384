/*
 * Registers three simple particle types in the mod's namespace. RocketEntity chooses between the
 * two gigachad explosion types by whether the shooter is an emerald unit. register attaches the
 * DeferredRegister to the mod bus, and the RegistryObjects resolve only after that.
 */
package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's particle types: the Limbo beam's green sonic boom and the gigachad explosions. */
public final class ModParticles {
    private ModParticles() {}

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "thevillagefightsback");

    /**
     * The true argument sets overrideLimiter, so the client still shows these particles beyond its
     * usual distance limit and past particle-level culling; a far blast or beam stays visible.
     */
    public static final RegistryObject<SimpleParticleType> GREEN_SONIC_BOOM =
            PARTICLES.register("green_sonic_boom", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> GIGACHAD_EXPLOSION =
            PARTICLES.register("gigachad_explosion", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> GIGACHAD_EXPLOSION_GREEN =
            PARTICLES.register("gigachad_explosion_green", () -> new SimpleParticleType(true));

    public static void register(IEventBus modBus) {
        PARTICLES.register(modBus);
    }
}
