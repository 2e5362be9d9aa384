// Stand-in for Minecraft's net.minecraft.client.particle.SpriteSet.
package net.minecraft.client.particle;

// a particle's animation frames; textures are not loaded, so it holds none
public interface SpriteSet {
}
