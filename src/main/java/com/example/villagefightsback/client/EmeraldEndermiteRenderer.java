/*
 * Draws endermites with the inherited vanilla endermite renderer and changes only the texture
 * lookup, so every endermite it is given gets the emerald skin.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EndermiteRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Endermite;

/** Emerald endermites: the vanilla model in the emerald skin. */
public class EmeraldEndermiteRenderer extends EndermiteRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_endermite.png");

    public EmeraldEndermiteRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The endermite argument plays no part in the result.
     */
    @Override
    public ResourceLocation m_5478_(Endermite entity) {
        return TEXTURE;
    }
}
