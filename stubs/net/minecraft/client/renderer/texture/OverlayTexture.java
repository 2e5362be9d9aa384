// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    // No hurt-red or white-flash overlay.
    public static final int f_118083_ = 0;
}
