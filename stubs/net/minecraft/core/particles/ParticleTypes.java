// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final ParticleType<DustParticleOptions> DUST = BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation("dust"), new ParticleType<>(false));
    public static final SimpleParticleType f_123746_ = simple("soul");
    public static final SimpleParticleType f_123748_ = simple("happy_villager");
    public static final SimpleParticleType f_123755_ = simple("end_rod");
    public static final SimpleParticleType f_123760_ = simple("portal");
    public static final SimpleParticleType f_123767_ = simple("totem_of_undying");
    public static final SimpleParticleType f_123796_ = simple("electric_spark");
    public static final SimpleParticleType f_123813_ = simple("explosion");
    public static final SimpleParticleType f_235898_ = simple("sonic_boom");

    private static SimpleParticleType simple(String id) {
        return BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation(id), new SimpleParticleType(false));
    }
}
