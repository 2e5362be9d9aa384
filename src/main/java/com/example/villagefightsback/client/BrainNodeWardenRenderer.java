package com.example.villagefightsback.client;

import com.example.villagefightsback.UnleashedBrainNodeEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WardenRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.warden.Warden;

/**
 * The brain node wardens: the vanilla warden model. The unleashed one, the Vindictive Village
 * Spirit, is half again as big, to fit its hitbox, and has its own skin.
 */
public class BrainNodeWardenRenderer extends WardenRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/brain_node_warden.png");
    private static final ResourceLocation UNLEASHED =
            new ResourceLocation("thevillagefightsback", "textures/entity/unleashed_brain_node.png");

    public BrainNodeWardenRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    protected void m_7546_(Warden entity, PoseStack pose, float partialTick) {
        super.m_7546_(entity, pose, partialTick);
        if (entity instanceof UnleashedBrainNodeEntity) pose.m_85841_(1.5F, 1.5F, 1.5F);
    }

    @Override
    public ResourceLocation m_5478_(Warden entity) {
        return entity instanceof UnleashedBrainNodeEntity ? UNLEASHED : TEXTURE;
    }
}
