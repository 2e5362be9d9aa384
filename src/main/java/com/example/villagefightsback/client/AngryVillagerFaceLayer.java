/*
 * Draws the parent model a second time over the entity with a face-only skin, but only while
 * AngryFaceClient.isAngry reports the entity angry. Subclasses such as AngryGuardFaceLayer pass
 * their own face image through the protected constructor.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Puts an angry face on a villager while {@link AngryFaceClient#isAngry} says it is fighting:
 * the villager's model drawn again with a skin that holds only the frowning face.
 */
public class AngryVillagerFaceLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation FACE =
            new ResourceLocation("thevillagefightsback", "textures/entity/angry_villager_face.png");

    private final RenderType face;

    public AngryVillagerFaceLayer(RenderLayerParent<T, M> parent) {
        this(parent, FACE);
    }

    protected AngryVillagerFaceLayer(RenderLayerParent<T, M> parent, ResourceLocation face) {
        super(parent);
        // The render type is built once per layer from the face image, not on every frame.
        this.face = RenderType.m_110458_(face);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing,
                       float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Nothing is drawn while m_20145_ is true or the entity is not angry.
        if (entity.m_20145_() || !AngryFaceClient.isAngry(entity)) return;
        // Colour and alpha all at 1 leave the face image's own pixels unchanged.
        m_117386_().m_7695_(pose, buffers.m_6299_(face), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
