/*
 * Draws creepers with the inherited vanilla creeper renderer; only the texture lookup changes, and
 * it returns the one emerald skin for every creeper.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Creeper;

/** Emerald creepers: the vanilla model in the emerald skin. */
public class EmeraldCreeperRenderer extends CreeperRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_creeper.png");

    public EmeraldCreeperRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The creeper argument plays no part in the result.
     */
    @Override
    public ResourceLocation m_5478_(Creeper entity) {
        return TEXTURE;
    }
}
