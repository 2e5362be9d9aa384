/*
 * Draws chickens with the inherited vanilla chicken renderer; only the texture lookup is replaced,
 * and it returns one emerald skin for every chicken.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.ChickenRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;

/** Emerald chickens: the vanilla model in the emerald skin. */
public class EmeraldChickenRenderer extends ChickenRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_chicken.png");

    public EmeraldChickenRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * No field of the chicken is read to pick the texture.
     */
    @Override
    public ResourceLocation m_5478_(Chicken entity) {
        return TEXTURE;
    }
}
