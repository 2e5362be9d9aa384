/*
 * Draws each bullet as two crossed textured quads turned to the bullet's yaw and pitch, then hands
 * over to the base renderer. The texture lookup gives one texture for every bullet and also feeds
 * the render type used for the quads.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.BulletEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Wall defender bullets: a small slug of their own, not a thrown item. */
public class BulletRenderer extends EntityRenderer<BulletEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/projectiles/bullet.png");

    public BulletRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(BulletEntity entity) {
        return TEXTURE;
    }

    // two small crossed quads along the line of flight
    @Override
    public void m_7392_(BulletEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(yaw - 90.0F));
        pose.m_252781_(Axis.f_252403_.m_252977_(entity.m_146909_()));
        // With corners at plus or minus 1, this scale makes each quad 0.25 blocks long along the
        // flight axis and 0.125 blocks wide.
        pose.m_85841_(0.125F, 0.0625F, 0.0625F);
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(m_5478_(entity)));
        for (int i = 0; i < 2; i++) {
            // The turns add up across the loop, so the second quad lies at right angles to the
            // first and the two form the cross.
            pose.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            PoseStack.Pose last = pose.m_85850_();
            corner(vc, last, light, -1, -1, 0, 0);
            corner(vc, last, light, 1, -1, 1, 0);
            corner(vc, last, light, 1, 1, 1, 1);
            corner(vc, last, light, -1, 1, 0, 1);
        }
        // The pose is popped before the base call, so whatever the base renderer draws sees a pose
        // free of the bullet's turns and scale.
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    private static void corner(VertexConsumer vc, PoseStack.Pose last, int light, float x, float y, float u, float v) {
        // Emits one white, fully opaque vertex with texture corner (u, v), no overlay, the given
        // light and a +z normal run through the pose's normal matrix.
        vc.m_252986_(last.m_252922_(), x, y, 0).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(last.m_252943_(), 0, 0, 1).m_5752_();
    }
}
