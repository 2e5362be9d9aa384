/*
 * Draws salmon with the inherited vanilla salmon renderer and changes only the texture lookup,
 * which returns one emerald skin for every salmon.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SalmonRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Salmon;

/** Emerald salmon: the vanilla model in the emerald skin. */
public class EmeraldSalmonRenderer extends SalmonRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_salmon.png");

    public EmeraldSalmonRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The salmon argument is ignored.
     */
    @Override
    public ResourceLocation m_5478_(Salmon entity) {
        return TEXTURE;
    }
}
