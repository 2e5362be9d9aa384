/*
 * Keeps all of the parent wolf rendering and only redirects the body texture to one image in the
 * mod's assets.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

/** Emerald wolves: the vanilla model in the emerald skin. */
public class EmeraldWolfRenderer extends WolfRenderer {
    /**
     * Resolved in the mod's namespace; the file must exist under that path in its assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_wolf.png");

    public EmeraldWolfRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(Wolf entity) {
        return TEXTURE;
    }
}
