package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboPhantomEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.PhantomModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws Limbo Phantoms with the vanilla phantom model at three times the normal size,
 * with white eye and vine layers on top of the body texture.
 */
public class LimboPhantomRenderer extends MobRenderer<LimboPhantomEntity, PhantomModel<LimboPhantomEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_phantom.png");

    public LimboPhantomRenderer(EntityRendererProvider.Context context) {
        super(context, new PhantomModel<>(context.m_174023_(ModelLayers.f_171204_)), 0.75F);
        m_115326_(new WhiteEyesLayer(this));
        m_115326_(new WhiteVinesLayer(this));
    }

    @Override
    protected void m_7546_(LimboPhantomEntity entity, PoseStack pose, float partialTick) {
        // Three times the size of an ordinary phantom.
        float s = 3.0F;
        pose.m_85841_(s, s, s);
        // Shift the enlarged body into place.
        pose.m_252880_(0.0F, 1.3125F, 0.1875F);
    }

    @Override
    protected void m_7523_(LimboPhantomEntity entity, PoseStack pose, float bob,
                                  float bodyYaw, float partialTick) {
        super.m_7523_(entity, pose, bob, bodyYaw, partialTick);
        // Point the whole phantom, wings included, along its flight path.
        pose.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()));
    }

    @Override
    public ResourceLocation m_5478_(LimboPhantomEntity entity) {
        return TEXTURE;
    }

    // ─── white eyes ────────────────────────────────────────────────────────────────

    /** The white eyes: drawn at the same enlarged scale as the body, so they sit in place. */
    private static class WhiteEyesLayer extends EyesLayer<LimboPhantomEntity, PhantomModel<LimboPhantomEntity>> {
        private static final RenderType EYES = RenderType.m_110488_(
                new ResourceLocation("thevillagefightsback",
                        "textures/entity/limbo_phantom_eyes.png"));

        WhiteEyesLayer(RenderLayerParent<LimboPhantomEntity, PhantomModel<LimboPhantomEntity>> parent) {
            super(parent);
        }

        @Override
        public RenderType m_5708_() {
            return EYES;
        }
    }

    // ─── white vine markings ───────────────────────────────────────────────────────

    /** The white vine markings, drawn at the same enlarged scale as the body. */
    private static class WhiteVinesLayer
            extends RenderLayer<LimboPhantomEntity, PhantomModel<LimboPhantomEntity>> {
        private static final ResourceLocation VINES = new ResourceLocation(
                "thevillagefightsback", "textures/entity/limbo_phantom_vines.png");

        WhiteVinesLayer(RenderLayerParent<LimboPhantomEntity, PhantomModel<LimboPhantomEntity>> parent) {
            super(parent);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffer,
                           int light, LimboPhantomEntity entity, float limbSwing, float limbSwingAmount,
                           float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            if (entity.m_20145_()) return;
            VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(VINES));
            m_117386_().m_7695_(pose, consumer, light,
                    OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
