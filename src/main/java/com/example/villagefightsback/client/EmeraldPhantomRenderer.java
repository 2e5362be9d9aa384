/*
 * Draws phantoms with the inherited vanilla phantom renderer; only the texture lookup is replaced,
 * and it returns the same emerald skin for every phantom.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PhantomRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Phantom;

/** Emerald phantoms: the vanilla model in the emerald skin. */
public class EmeraldPhantomRenderer extends PhantomRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_phantom.png");

    public EmeraldPhantomRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * No field of the phantom is read.
     */
    @Override
    public ResourceLocation m_5478_(Phantom entity) {
        return TEXTURE;
    }
}
