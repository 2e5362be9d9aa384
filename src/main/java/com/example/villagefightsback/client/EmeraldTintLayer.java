/*
 * The static onAddLayers runs on the client mod bus and attaches one tint layer to the renderer of
 * each registered entity type whose renderer is a LivingEntityRenderer. When drawing, each layer
 * asks EmeraldVirus whether the entity is tinted and by how much. It then redraws the parent model
 * with the entity's own texture, shifted from white toward emerald green and made more opaque as
 * progress grows.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.EmeraldVirus;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Turns a mob that carries the emerald virus emerald: its model drawn again over its own skin, tinted toward
 * emerald green by {@link EmeraldVirus#progress} (the progress the server sends with EmeraldTintPacket).
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class EmeraldTintLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /** Emerald green: R, G, B. */
    private static final float R = 0.09F, G = 0.87F, B = 0.38F;

    /**
     * Kept so that render can ask the owning renderer for this entity's current texture.
     */
    private final RenderLayerParent<T, M> parent;

    public EmeraldTintLayer(RenderLayerParent<T, M> parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing,
                       float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Nothing is drawn while m_20145_ is true or EmeraldVirus reports no tint.
        if (entity.m_20145_() || !EmeraldVirus.isTinted(entity)) return;
        float p = EmeraldVirus.progress(entity);
        // Each channel is 1 − p × (1 − C) and alpha is p. At p = 0 the overlay is white and
        // invisible; at p = 0.5 it is (0.545, 0.935, 0.69) at half alpha; at p = 1 it is full
        // emerald (0.09, 0.87, 0.38).
        m_117386_().m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(parent.m_5478_(entity))), light,
                OverlayTexture.f_118083_, 1 - p * (1 - R), 1 - p * (1 - G), 1 - p * (1 - B), p);
    }

    /** Every living mob's renderer gets the tint. */
    @SubscribeEvent
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            try {
                // Types with no renderer give null and are skipped. A renderer of any other kind
                // fails the implicit cast to LivingEntityRenderer, and the catch below passes over
                // it.
                LivingEntityRenderer r = event.getRenderer(type);
                if (r != null) r.m_115326_(new EmeraldTintLayer<>(r));
            } catch (ClassCastException notLiving) {
                // not a living entity's renderer
            }
        }
    }
}
