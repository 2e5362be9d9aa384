// Stand-in for Minecraft's net.minecraft.client.renderer.entity.AllayRenderer.
package net.minecraft.client.renderer.entity;

public class AllayRenderer {
}
