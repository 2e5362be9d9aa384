// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.RenderLayer.
package net.minecraft.client.renderer.entity.layers;

public class RenderLayer {
}
