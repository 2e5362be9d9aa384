/*
 * Draws cats with the inherited vanilla cat renderer and swaps only the texture: every cat this
 * renderer handles gets the same emerald skin.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cat;

/** Emerald cats: the vanilla model in the emerald skin. */
public class EmeraldCatRenderer extends CatRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_cat.png");

    public EmeraldCatRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The cat argument is ignored.
     */
    @Override
    public ResourceLocation m_5478_(Cat entity) {
        return TEXTURE;
    }
}
