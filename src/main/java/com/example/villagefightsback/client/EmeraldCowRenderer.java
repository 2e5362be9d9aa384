/*
 * Draws cows with the inherited vanilla cow renderer and changes only the texture lookup, so each
 * cow it is given wears the same emerald skin.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.CowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;

/** Emerald cows: the vanilla model in the emerald skin. */
public class EmeraldCowRenderer extends CowRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_cow.png");

    public EmeraldCowRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The cow passed in is not read.
     */
    @Override
    public ResourceLocation m_5478_(Cow entity) {
        return TEXTURE;
    }
}
