// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderer.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderer {
}
