/*
 * Draws Limbo pillagers with the inherited vanilla pillager rendering, doubling the model
 * uniformly after the parent's scaling and binding one fixed texture.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PillagerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Pillager;

/** Limbo pillagers: the vanilla model at twice the size, in the Limbo skin. */
public class LimboPillagerRenderer extends PillagerRenderer {
    /**
     * Resolved in the mod's namespace; the file must exist at this path in its assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_pillager.png");

    public LimboPillagerRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    protected void m_7546_(Pillager entity, PoseStack pose, float partialTick) {
        // Parent scaling first, so the doubling multiplies what it set.
        super.m_7546_(entity, pose, partialTick);
        // Only the drawn size changes; nothing here alters the entity's collision box.
        pose.m_85841_(2.0F, 2.0F, 2.0F);
    }

    @Override
    public ResourceLocation m_5478_(Pillager entity) {
        return TEXTURE;
    }
}
