// Stand-in for Minecraft's net.minecraft.client.particle.HugeExplosionParticle.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

// one burst drawn frame by frame from its sprite set, on the lit particle sheet; nothing reaches a screen
public class HugeExplosionParticle extends Particle {
    private static final ParticleRenderType LIT_SHEET = new ParticleRenderType() { };

    protected HugeExplosionParticle(ClientLevel level, double x, double y, double z, double quadSizeMultiplier, SpriteSet sprites) { super(level, x, y, z); }

    @Override public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) { }
    @Override public ParticleRenderType m_7556_() { return LIT_SHEET; }
}
