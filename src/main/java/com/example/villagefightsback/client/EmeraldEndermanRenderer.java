/*
 * Draws endermen with the inherited vanilla enderman renderer; only the texture lookup is
 * replaced, and it gives every enderman the same emerald skin.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EndermanRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.EnderMan;

/** Emerald endermen: the vanilla model in the emerald skin. */
public class EmeraldEndermanRenderer extends EndermanRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_enderman.png");

    public EmeraldEndermanRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The enderman passed in is not read.
     */
    @Override
    public ResourceLocation m_5478_(EnderMan entity) {
        return TEXTURE;
    }
}
