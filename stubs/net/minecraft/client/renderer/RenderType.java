// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType LIGHTNING = new RenderType();

    /**
     * A new object each call; Minecraft's reuses one per texture.
     */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(); }
    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType(); }
    public static RenderType m_110502_() { return LIGHTNING; }
}
