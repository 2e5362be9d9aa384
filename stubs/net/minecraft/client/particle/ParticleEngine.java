// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

// keeps the emitters that follow an entity for their lifetime; nothing is drawn
public class ParticleEngine {
    public final List<Emitter> emitters = new ArrayList<>();

    /**
     * The particle kind is ignored and no particles are ever spawned, unlike Minecraft's engine.
     */
    public void m_107332_(Entity entity, ParticleOptions particle, int lifetime) { emitters.add(new Emitter(entity, lifetime)); }

    public void tick() { emitters.removeIf(e -> --e.ticksLeft <= 0 || e.entity.m_213877_()); }

    public static final class Emitter {
        public final Entity entity;
        public int ticksLeft;

        Emitter(Entity entity, int ticksLeft) { this.entity = entity; this.ticksLeft = ticksLeft; }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
