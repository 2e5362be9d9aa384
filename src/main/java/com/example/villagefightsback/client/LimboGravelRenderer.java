/*
 * Draws, on each of a Limbo gravel block's four side faces, the name of the creature it holds,
 * looked up from the block entity's type id, wrapped into lines and centred on that face.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGravelBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

/** Names the creature a Limbo gravel block holds, on each of its four sides. Nothing shows while it holds none. */
public class LimboGravelRenderer implements BlockEntityRenderer<LimboGravelBlockEntity> {
    /**
     * One pass of the loop below for each horizontal face; the top and bottom get no text.
     */
    private static final Direction[] SIDES = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
    /** Font units to blocks. */
    private static final float SCALE = 0.01F;
    /**
     * Wrap width in font units, 0.9 of a block at SCALE.
     */
    private static final int WRAP = 90;
    /**
     * ARGB, fully opaque light grey.
     */
    private static final int COLOUR = 0xFFDDDDDD;

    /**
     * The font from the renderer context, used to measure and to draw.
     */
    private final Font font;

    public LimboGravelRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.m_173586_();
    }

    @Override
    public void m_6922_(LimboGravelBlockEntity be, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        // An empty id means the block holds nothing, so nothing is drawn.
        String id = be.typeId();
        if (id.isEmpty()) return;
        // An unregistered id still shows, as its raw text.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
        List<FormattedCharSequence> lines =
                font.m_92923_(Component.m_237113_(type != null ? type.m_20676_().getString() : id), WRAP);
        // One pixel of spacing under each line.
        int lineHeight = font.f_92710_ + 1;
        // Centres the text block on the face: two lines with a 9-unit font give a line height of
        // 10 and start at -10.
        int top = -(lines.size() * lineHeight) / 2;
        for (Direction side : SIDES) {
            // Each side pushes its own transform and pops it at the end, so rotations never pile
            // up from one face to the next.
            pose.m_85836_();
            // Centre on the block, turn to the side and step just out of its face; flip the font's y.
            pose.m_85837_(0.5D, 0.5D, 0.5D);
            // Turns by the negated yaw of the side, so the text faces out of that face.
            pose.m_252781_(Axis.f_252436_.m_252977_(-side.m_122435_()));
            // 0.51 puts the text just off the face at 0.5, so it does not flicker against the
            // block surface.
            pose.m_85837_(0.0D, 0.0D, 0.51D);
            pose.m_85841_(SCALE, -SCALE, SCALE);
            Matrix4f matrix = pose.m_85850_().m_252922_();
            for (int i = 0; i < lines.size(); i++) {
                FormattedCharSequence line = lines.get(i);
                // Centred in x by half the measured width; no shadow, no background (0), and the
                // block's light, so the text dims with it.
                font.m_272191_(line, -font.m_92724_(line) / 2.0F, top + i * lineHeight, COLOUR, false,
                        matrix, buffers, Font.DisplayMode.NORMAL, 0, light);
            }
            // Restores the pose for the next side.
            pose.m_85849_();
        }
    }
}
