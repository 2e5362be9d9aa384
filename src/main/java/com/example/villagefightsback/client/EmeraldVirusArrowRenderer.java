/*
 * Draws the emerald virus arrow with all of the inherited vanilla arrow rendering; the only change
 * is the texture lookup, which always answers with one fixed image.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.EmeraldVirusArrowEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Emerald virus arrows: the vanilla arrow shape with a green head. */
public class EmeraldVirusArrowRenderer extends ArrowRenderer<EmeraldVirusArrowEntity> {
    /**
     * Resolved under the mod's namespace, so the path must name a texture in the mod's assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/projectiles/emerald_virus_arrow.png");

    public EmeraldVirusArrowRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(EmeraldVirusArrowEntity entity) {
        return TEXTURE;
    }
}
