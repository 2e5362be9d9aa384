/*
 * Draws pigs with the inherited vanilla pig renderer and swaps only the texture lookup, so each
 * pig this renderer handles gets the emerald skin.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

/** Emerald pigs: the vanilla model in the emerald skin. */
public class EmeraldPigRenderer extends PigRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_pig.png");

    public EmeraldPigRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The pig passed in is not read.
     */
    @Override
    public ResourceLocation m_5478_(Pig entity) {
        return TEXTURE;
    }
}
