/*
 * Reuses the whole vanilla wither pipeline (model, animation and layers from the parent) and
 * changes only which texture is bound for the body.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WitherBossRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.boss.wither.WitherBoss;

/** Emerald withers: the vanilla model in the emerald skin. */
public class EmeraldWitherRenderer extends WitherBossRenderer {
    /**
     * Looked up in the mod's own namespace; the path must match a file in its assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_wither.png");

    public EmeraldWitherRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(WitherBoss entity) {
        return TEXTURE;
    }
}
