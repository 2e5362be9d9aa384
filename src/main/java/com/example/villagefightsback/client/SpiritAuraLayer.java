package com.example.villagefightsback.client;

import com.example.villagefightsback.VillageSpiritEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.AllayModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.allay.Allay;

import org.joml.Matrix4f;

/**
 * Draws the village spirit's aura: a burst of light rays around it that slowly spins
 * and pulses.
 */
public class SpiritAuraLayer extends RenderLayer<Allay, AllayModel> {

    /**
     * Together with ±0.5 this puts the three tips 120° apart on a circle of radius w: (-√3/2,
     * -1/2), (√3/2, -1/2) and (0, 1).
     */
    private static final float HALF_SQRT_3 = (float) (Math.sqrt(3.0) / 2.0);

    /* ------------------------- Tunable -------------------------- */
    /** Number of rays in the burst. */
    private static final int RAYS = 14;
    /** Base length of each ray, out from the centre. */
    private static final float LEN_MIN = 0.45f;
    /** Extra random length on top of LEN_MIN, so a cluster never has one uniform length. */
    private static final float LEN_VAR = 0.55f;
    /** Base width of each ray at its far end. */
    private static final float WIDTH_MIN = 0.10f;
    /** Extra random width on top of WIDTH_MIN. */
    private static final float WIDTH_VAR = 0.10f;
    /** Spin of the whole burst in degrees per tick. */
    private static final float SPIN = 0.9f;
    /** Ray colour: R, G, B. */
    private static final int R = 90, G = 170, B = 255;

    public SpiritAuraLayer(RenderLayerParent<Allay, AllayModel> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, Allay entity,
                       float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float headYaw, float headPitch) {
        if (entity.m_20145_()) return;                 // hide the aura with the spirit

        // Spirits out on an errand get no aura.
        if (entity instanceof VillageSpiritEntity vs && vs.isErrand()) return;

        // Breathe between 0.30 and 0.80 so the burst reads alive, not static.
        float pulse = 0.55f + 0.25f * Mth.m_14031_(ageInTicks * 0.15f);
        // Alpha runs from about 76 to 204.
        int a = (int) (255 * pulse);

        // A fresh source is made each frame with the same seed, so every frame draws the same
        // sequence. Each ray takes eight draws in a fixed order; adding, removing or reordering a
        // draw changes every ray after it.
        RandomSource rnd = RandomSource.m_216335_(432L);      // fixed seed -> stable ray directions
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110502_());

        // The rotations below pile up from ray to ray. The matching pop undoes all of them so that
        // nothing drawn after this layer inherits them.
        pose.m_85836_();
        // Lift the centre of the burst up from the feet.
        pose.m_252880_(0, 1.2f, 0);
        // The whole burst turns slowly over time.
        pose.m_252781_(Axis.f_252436_.m_252977_(ageInTicks * SPIN));

        for (int i = 0; i < RAYS; i++) {
            // Each ray turns further from the last by seeded random amounts, so the rays
            // point every which way but stay put from frame to frame.
            pose.m_252781_(Axis.f_252529_.m_252977_(rnd.m_188501_() * 360f));
            pose.m_252781_(Axis.f_252436_.m_252977_(rnd.m_188501_() * 360f));
            pose.m_252781_(Axis.f_252403_.m_252977_(rnd.m_188501_() * 360f));
            pose.m_252781_(Axis.f_252529_.m_252977_(rnd.m_188501_() * 360f));
            pose.m_252781_(Axis.f_252436_.m_252977_(rnd.m_188501_() * 360f));
            pose.m_252781_(Axis.f_252403_.m_252977_(rnd.m_188501_() * 360f));
            // Length falls in [0.45, 1.0) and width in [0.10, 0.20).
            float len = LEN_MIN + rnd.m_188501_() * LEN_VAR;
            float w   = WIDTH_MIN + rnd.m_188501_() * WIDTH_VAR;
            // Read after this ray's rotations so its vertices take them on.
            Matrix4f m = pose.m_85850_().m_252922_();

            // Each ray is three triangles running from the centre out to a small equilateral
            // triangle at distance len along +Y, fading to transparent at the far end. The buffer
            // takes quads, so each triangle goes in as a quad with its centre corner doubled.
            center(vc, m, a); center(vc, m, a); tipA(vc, m, len, w); tipB(vc, m, len, w);   // face 1
            center(vc, m, a); center(vc, m, a); tipB(vc, m, len, w); tipC(vc, m, len, w);   // face 2
            center(vc, m, a); center(vc, m, a); tipC(vc, m, len, w); tipA(vc, m, len, w);   // face 3
        }
        pose.m_85849_();
    }

    private static void center(VertexConsumer vc, Matrix4f m, int a) {
        // Only the centre carries alpha. The tips are written with alpha 0, and blending between
        // the two produces the fade.
        vc.m_252986_(m, 0, 0, 0).m_6122_(R, G, B, a).m_5752_();
    }

    private static void tipA(VertexConsumer vc, Matrix4f m, float len, float w) {
        vc.m_252986_(m, -HALF_SQRT_3 * w, len, -0.5f * w).m_6122_(R, G, B, 0).m_5752_();
    }

    private static void tipB(VertexConsumer vc, Matrix4f m, float len, float w) {
        vc.m_252986_(m, HALF_SQRT_3 * w, len, -0.5f * w).m_6122_(R, G, B, 0).m_5752_();
    }

    private static void tipC(VertexConsumer vc, Matrix4f m, float len, float w) {
        vc.m_252986_(m, 0, len, 1.0f * w).m_6122_(R, G, B, 0).m_5752_();
    }
}
