// Stand-in for Minecraft's net.minecraft.core.particles.DustParticleOptions.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
    @Override public ParticleType<?> getType() { return ParticleTypes.DUST; }
}
