/*
 * Draws General Darius with his own model class, baked from a model layer, on the standard mob
 * pipeline, and binds one fixed texture for him.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.GeneralDariusEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** General Darius: his own villager-headed body model and skin. */
public class GeneralDariusRenderer extends MobRenderer<GeneralDariusEntity, DariusVillagerModel> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/general_darius.png");

    public GeneralDariusRenderer(EntityRendererProvider.Context ctx) {
        // Builds the model from the part baked for DARIUS_LAYER; 0.5F is the shadow radius passed
        // to the mob renderer.
        super(ctx, new DariusVillagerModel(ctx.m_174023_(TheVillageFightsBackClient.DARIUS_LAYER)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(GeneralDariusEntity entity) {
        return TEXTURE;
    }
}
