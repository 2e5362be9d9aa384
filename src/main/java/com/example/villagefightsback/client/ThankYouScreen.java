/*
 * Shows a fixed thank-you message under the logo on the inherited key art, with one button below
 * it. The message is wrapped into the lines field and its top position is stored in textTop; the
 * drawing pass reuses both, so wrapping must run before any drawing.
 */
package com.example.villagefightsback.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * A thank-you note recommending MCA Reborn plus an infection mod to pair with this one.
 */
public class ThankYouScreen extends ModeArtScreen {

    private static final int BUTTON_W = 200;
    private static final int BUTTON_H = 20;
    private static final int TEXT_BUTTON_GAP = 14;
    private static final float TEXT_SCALE = 1.25F;
    private static final int MAX_TEXT_PX = 460;

    private static final Component MESSAGE = Component.m_237113_(
            "Thank you for playing my mod! It is advised to play it with ")
            .m_7220_(Component.m_237113_("MCA Reborn").m_130940_(ChatFormatting.YELLOW))
            .m_7220_(Component.m_237113_(" and at least one infection mod (The Flesh That Hates, "
                    + "Spore, Sculk Horde, ...) to make the villagers face a serious adversary. "
                    + "If you really enjoy this mod and want to say thanks, you can buy me a "
                    + "coffee at "))
            .m_7220_(Component.m_237113_("ko-fi.com/modauthor").m_130940_(ChatFormatting.YELLOW))
            .m_7220_(Component.m_237113_(". Enjoy this new journey!"));

    private List<FormattedCharSequence> lines = List.of();
    private int textTop;

    public ThankYouScreen() {
        super(Component.m_237113_("The Village Fights Back"));
    }

    @Override
    protected void m_7856_() {
        textTop = logoBottom() + TEXT_BUTTON_GAP;
        // The width is divided by TEXT_SCALE because lines are drawn scaled up; at a width of 600,
        // textWidthPx gives min(460, 432 - 24) = 408, and 408 / 1.25 rounds to 326.
        lines = this.f_96547_.m_92923_(MESSAGE, Math.round(textWidthPx() / TEXT_SCALE));

        int buttonY = textTop + lines.size() * lineStep() + TEXT_BUTTON_GAP;
        // The button normally follows the text, but it is capped so its bottom edge sits 8 pixels
        // above the f_96544_ value, even if it then overlaps long text.
        if (buttonY > this.f_96544_ - BUTTON_H - 8) {
            buttonY = this.f_96544_ - BUTTON_H - 8;
        }
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("Enter the world"), b -> m_7379_())
                .m_252987_((this.f_96543_ - BUTTON_W) / 2, buttonY, BUTTON_W, BUTTON_H)
                .m_253136_());
    }

    private int textWidthPx() {
        return Math.min(MAX_TEXT_PX, Math.round(this.f_96543_ * 0.72f) - 24);
    }

    private int lineStep() {
        // Row height scaled by TEXT_SCALE; for a font value of 9, (9 + 2) * 1.25 = 13.75 rounds to
        // 14. The minimum of 1 keeps the step positive.
        return Math.max(1, Math.round((this.f_96547_.f_92710_ + 2) * TEXT_SCALE));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        renderKeyArt(g);
        renderLogo(g);

        // Message, scaled up, on a dark backing
        int step = lineStep();
        int blockH = lines.size() * step;
        int widest = 0;
        for (FormattedCharSequence line : lines) {
            widest = Math.max(widest, this.f_96547_.m_92724_(line));
        }
        // The scaled widest line plus 10 pixels per side, centred; a widest line of 300 gives 375
        // / 2 = 187, plus 10, so 197.
        int half = Math.round(widest * TEXT_SCALE) / 2 + 10;
        g.m_280509_(this.f_96543_ / 2 - half, textTop - 8, this.f_96543_ / 2 + half,
                textTop + blockH + 2, 0xB0000000);

        int y = textTop;
        for (FormattedCharSequence line : lines) {
            drawScaled(g, line, this.f_96543_ / 2, y, TEXT_SCALE, 0xFFFFFFFF);
            y += step;
        }

        // Called last, after the backing and text have been drawn.
        super.m_88315_(g, mouseX, mouseY, partial);
    }
}
