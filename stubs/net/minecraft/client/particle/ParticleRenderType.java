// Stand-in for Minecraft's net.minecraft.client.particle.ParticleRenderType.
package net.minecraft.client.particle;

// how a particle's quads are drawn; nothing is drawn, so it sets up nothing
public interface ParticleRenderType {
}
