package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HorseRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;

/** Emerald horses: the vanilla model in the emerald skin. */
public class EmeraldHorseRenderer extends HorseRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_horse.png");

    public EmeraldHorseRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(Horse entity) {
        return TEXTURE;
    }
}
