// Stand-in for Minecraft's net.minecraft.client.particle.SonicBoomParticle.
package net.minecraft.client.particle;

public class SonicBoomParticle {
}
