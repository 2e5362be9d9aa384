// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

// how a batch is drawn: a kind and its texture (none for untextured kinds)
public class RenderType {
    private static final RenderType LIGHTNING = new RenderType("lightning", null);
    public final String name;
    public final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity", texture); }
    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType("eyes", texture); }
    public static RenderType m_110502_() { return LIGHTNING; }
}
