// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRendererProvider {
}
