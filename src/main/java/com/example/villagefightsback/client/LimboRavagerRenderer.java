/*
 * Draws Limbo ravagers on the vanilla ravager pipeline, with a uniform doubling applied after the
 * parent's scaling and one fixed texture bound for all.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RavagerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Ravager;

/** Limbo ravagers: the vanilla model at twice the size, in the Limbo skin. */
public class LimboRavagerRenderer extends RavagerRenderer {
    /**
     * Resolved in the mod's namespace; this path must exist in the mod's assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_ravager.png");

    public LimboRavagerRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    protected void m_7546_(Ravager entity, PoseStack pose, float partialTick) {
        // Runs the parent scaling first, so the doubling multiplies it.
        super.m_7546_(entity, pose, partialTick);
        // Only the drawn model grows; nothing here changes the ravager's collision box.
        pose.m_85841_(2.0F, 2.0F, 2.0F);
    }

    @Override
    public ResourceLocation m_5478_(Ravager entity) {
        return TEXTURE;
    }
}
