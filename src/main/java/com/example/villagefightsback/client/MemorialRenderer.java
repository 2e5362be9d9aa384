package com.example.villagefightsback.client;

import com.example.villagefightsback.MemorialBlock;
import com.example.villagefightsback.MemorialBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

/**
 * Draws a memorial headstone's epitaph on its front and back faces. No model and no texture
 * of its own — just text.
 *
 * Nothing renders while the epitaph is missing or empty.
 */
public class MemorialRenderer implements BlockEntityRenderer<MemorialBlockEntity> {

    /** Font units to blocks. */
    private static final float SCALE = 0.01F;
    /** How far in front of the block's centre the text sits. */
    private static final float FACE_OFFSET = 0.2F;
    /** Line width, in font units, before the inscription wraps. */
    private static final int WRAP = 55;
    /** Light grey text. */
    private static final int COLOUR = 0xFFDDDDDD;

    private final Font font;

    public MemorialRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.m_173586_();
    }

    @Override
    public void m_6922_(MemorialBlockEntity be, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        String epitaph = be.epitaph();
        if (epitaph == null || epitaph.isEmpty()) return;

        Direction facing = be.m_58900_().m_61138_(MemorialBlock.FACING)
                ? be.m_58900_().m_61143_(MemorialBlock.FACING) : Direction.NORTH;

        List<FormattedCharSequence> lines = font.m_92923_(Component.m_237113_(epitaph), WRAP);
        if (lines.isEmpty()) return;

        // One pass per face: front and back are opposite sides.
        for (Direction side : new Direction[]{facing, facing.m_122424_()}) {
            pose.m_85836_();

            // Centre on the block, turn to face that side, and step out in front of it.
            pose.m_85837_(0.5D, 0.5D, 0.5D);
            pose.m_252781_(Axis.f_252436_.m_252977_(-side.m_122435_()));
            pose.m_85837_(0.0D, 0.0D, FACE_OFFSET);

            // The font's y axis runs down the screen; flip it so the text is the right way up.
            pose.m_85841_(SCALE, -SCALE, SCALE);

            int lineHeight = font.f_92710_ + 1;
            int top = -(lines.size() * lineHeight) / 2;

            Matrix4f matrix = pose.m_85850_().m_252922_();
            for (int i = 0; i < lines.size(); i++) {
                FormattedCharSequence line = lines.get(i);
                float x = -font.m_92724_(line) / 2.0F;
                font.m_272191_(line, x, top + i * lineHeight, COLOUR, false,
                        matrix, buffers, Font.DisplayMode.NORMAL, 0, light);
            }

            pose.m_85849_();
        }
    }

    @Override
    public int m_142163_() {
        // About two chunks.
        return 32;
    }
}
