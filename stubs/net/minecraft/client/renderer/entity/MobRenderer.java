// Stand-in for Minecraft's net.minecraft.client.renderer.entity.MobRenderer.
package net.minecraft.client.renderer.entity;

public class MobRenderer {
}
