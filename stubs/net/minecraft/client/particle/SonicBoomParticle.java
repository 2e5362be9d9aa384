// Stand-in for Minecraft's net.minecraft.client.particle.SonicBoomParticle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;

public class SonicBoomParticle extends HugeExplosionParticle {
    /**
     * Sets no 16-tick lifetime or 1.5 quad size, unlike Minecraft's.
     */
    protected SonicBoomParticle(ClientLevel level, double x, double y, double z, double quadSizeMultiplier, SpriteSet sprites) { super(level, x, y, z, quadSizeMultiplier, sprites); }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            return new SonicBoomParticle(level, x, y, z, xd, sprites);
        }
    }
}
