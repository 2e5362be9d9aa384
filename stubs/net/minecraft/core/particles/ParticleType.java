// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    // the limiter flag only matters to the renderer, which draws nothing
    public ParticleType(boolean overrideLimiter) {
    }
}
