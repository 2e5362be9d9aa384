/*
 * Draws horses through the generic horse renderer with a freshly baked horse model. The texture
 * lookup reads nothing from the horse, so every horse it draws wears one emerald skin.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.AbstractHorseRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;

/** Emerald horses: the vanilla model in the emerald skin. */
public class EmeraldHorseRenderer extends AbstractHorseRenderer<Horse, HorseModel<Horse>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_horse.png");

    public EmeraldHorseRenderer(EntityRendererProvider.Context ctx) {
        // The model is baked from the vanilla layer location minecraft:horse with part name main,
        // so this renderer needs no layer definition of its own.
        super(ctx, new HorseModel<>(ctx.m_174023_(new ModelLayerLocation(new ResourceLocation("minecraft", "horse"), "main"))), 1.1F);
    }

    @Override
    public ResourceLocation m_5478_(Horse entity) {
        return TEXTURE;
    }
}
