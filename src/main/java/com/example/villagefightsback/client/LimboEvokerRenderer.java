/*
 * Draws Limbo evokers on the vanilla evoker pipeline, adds a uniform doubling of the model after
 * the parent's own scaling, and binds one fixed texture.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EvokerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Evoker;

/** Limbo evokers: the vanilla model at twice the size, in the Limbo skin. */
public class LimboEvokerRenderer extends EvokerRenderer<Evoker> {
    /**
     * Resolved in the mod's namespace; the file must exist under this path in the mod's assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_evoker.png");

    public LimboEvokerRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    protected void m_7546_(Evoker entity, PoseStack pose, float partialTick) {
        // The parent's scale comes first; the doubling multiplies it.
        super.m_7546_(entity, pose, partialTick);
        // Changes only how big the model is drawn; nothing here touches the entity's collision
        // box.
        pose.m_85841_(2.0F, 2.0F, 2.0F);
    }

    @Override
    public ResourceLocation m_5478_(Evoker entity) {
        return TEXTURE;
    }
}
