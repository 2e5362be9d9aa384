/*
 * Draws bats with the inherited vanilla bat renderer and changes only the texture lookup, so every
 * bat it is given wears the one emerald skin.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.BatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ambient.Bat;

/** Emerald bats: the vanilla model in the emerald skin. */
public class EmeraldBatRenderer extends BatRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_bat.png");

    public EmeraldBatRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The bat passed in is not read.
     */
    @Override
    public ResourceLocation m_5478_(Bat entity) {
        return TEXTURE;
    }
}
