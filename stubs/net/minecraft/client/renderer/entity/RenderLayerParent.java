// Stand-in for Minecraft's net.minecraft.client.renderer.entity.RenderLayerParent.
package net.minecraft.client.renderer.entity;

public class RenderLayerParent {
}
