/*
 * Draws guardians with the inherited vanilla guardian renderer and swaps only the texture: the
 * override returns one emerald skin for every guardian.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.GuardianRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Guardian;

/** Emerald guardians: the vanilla model in the emerald skin. */
public class EmeraldGuardianRenderer extends GuardianRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_guardian.png");

    public EmeraldGuardianRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * The guardian passed in is not read.
     */
    @Override
    public ResourceLocation m_5478_(Guardian entity) {
        return TEXTURE;
    }
}
