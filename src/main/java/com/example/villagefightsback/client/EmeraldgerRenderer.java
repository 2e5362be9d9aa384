/*
 * Renders emeraldgers through the vanilla villager pipeline with a fixed texture, adding a size
 * step that reads each entity's grown scale every frame.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.EmeraldgerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.Villager;

/** Emeraldgers: an emerald villager drawn at the size it has grown to (1.0 = a villager). */
public class EmeraldgerRenderer extends VillagerRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emeraldger.png");

    public EmeraldgerRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    protected void m_7546_(Villager entity, PoseStack pose, float partialTick) {
        super.m_7546_(entity, pose, partialTick);
        // Plain villagers handed to this renderer skip the extra step and keep only the parent's
        // scale.
        if (entity instanceof EmeraldgerEntity e) {
            float s = e.getEmeraldgerScale();
            pose.m_85841_(s, s, s);
        }
    }

    @Override
    public ResourceLocation m_5478_(Villager entity) {
        return TEXTURE;
    }
}
