/*
 * Draws Limbo witches through the vanilla witch renderer, doubling the model after the parent's
 * own scaling and always binding one texture.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WitchRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Witch;

/** Limbo witches: the vanilla model at twice the size, in the Limbo skin. */
public class LimboWitchRenderer extends WitchRenderer {
    /**
     * Resolved in the mod's namespace; the file must exist at this path in its assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_witch.png");

    public LimboWitchRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    protected void m_7546_(Witch entity, PoseStack pose, float partialTick) {
        // Parent scaling first; the doubling multiplies it.
        super.m_7546_(entity, pose, partialTick);
        // Only the drawn size changes; the entity's collision box is not touched here.
        pose.m_85841_(2.0F, 2.0F, 2.0F);
    }

    @Override
    public ResourceLocation m_5478_(Witch entity) {
        return TEXTURE;
    }
}
