/*
 * Client side of the golem rocket blast: the provider gets the sprite set of its particle type and
 * builds one vanilla huge-explosion particle per spawn, so animation and lifetime come from the
 * parent class.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.HugeExplosionParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * The Gigachad golems' rocket blast, gold or (the emerald golem's) green: one burst drawn
 * from the sprite set of its particle type.
 */
public class GigachadExplosionParticle extends HugeExplosionParticle {
    protected GigachadExplosionParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z, 0.0, sprites);
    }

    /**
     * One provider is made for each particle type it serves, and the gold and green blasts differ
     * only by the sprite set each one is handed.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            // Kept for every particle this provider builds.
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xd, double yd, double zd) {
            return new GigachadExplosionParticle(level, x, y, z, sprites);
        }
    }
}
