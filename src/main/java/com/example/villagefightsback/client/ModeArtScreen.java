package com.example.villagefightsback.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * The shared stage behind every game-mode screen: the concept art as the backdrop, and
 * the mod's own title logo — rendered from a PNG rather than scaled-up pixel
 * font — fixed to the top.
 *
 * The question and its answers belong to each screen that extends this one.
 */
public abstract class ModeArtScreen extends Screen {

    protected static final ResourceLocation BG =
            new ResourceLocation("thevillagefightsback", "textures/gui/mode_select_bg.png");
    protected static final ResourceLocation LOGO =
            new ResourceLocation("thevillagefightsback", "textures/gui/mode_select_title.png");

    protected static final int BG_W = 1280;
    protected static final int BG_H = 755;
    protected static final int LOGO_W = 1276;
    protected static final int LOGO_H = 313;

    protected ModeArtScreen(Component title) {
        super(title);
    }

    /** The biggest the logo may draw and still fit the window, never above its native size. */
    protected float logoScale() {
        float byWidth = this.f_96543_ * 0.72F / LOGO_W;
        float byHeight = this.f_96544_ * 0.26F / LOGO_H;
        return Math.min(1.0F, Math.min(byWidth, byHeight));
    }

    protected int logoY() {
        return Math.max(4, Math.round(this.f_96544_ * 0.06F));
    }

    /** Where content may start, so the layers keep clear of the logo on any window size. */
    protected int logoBottom() {
        return logoY() + Math.round(LOGO_H * logoScale());
    }

    /** The concept art behind everything, filling the window and keeping its aspect ratio (cropped, not stretched). */
    protected void renderKeyArt(GuiGraphics g) {
        float scale = Math.max((float) this.f_96543_ / BG_W, (float) this.f_96544_ / BG_H);
        int w = Math.round(BG_W * scale);
        int h = Math.round(BG_H * scale);
        g.m_280411_(BG, (this.f_96543_ - w) / 2, (this.f_96544_ - h) / 2, w, h, 0.0F, 0.0F, BG_W, BG_H, BG_W, BG_H);
    }

    /** The mod's title logo at the top — its own PNG, drawn centred at any resolution. */
    protected void renderLogo(GuiGraphics g) {
        float scale = logoScale();
        int w = Math.round(LOGO_W * scale);
        int h = Math.round(LOGO_H * scale);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.m_280411_(LOGO, (this.f_96543_ - w) / 2, logoY(), w, h, 0.0F, 0.0F, LOGO_W, LOGO_H, LOGO_W, LOGO_H);
    }

    /** Draws text at the given scale, centred on {@code centerX}. */
    protected void drawScaled(GuiGraphics g, Component text, int centerX, int y, float scale, int color) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(scale, scale, 1.0F);
        g.m_280614_(this.f_96547_, text,
                Math.round(centerX / scale) - this.f_96547_.m_92852_(text) / 2, Math.round(y / scale),
                color, true);
        g.m_280168_().m_85849_();
    }

    /** Same, for a line that is already word-wrapped. */
    protected void drawScaled(GuiGraphics g, FormattedCharSequence line, int centerX, int y, float scale, int color) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(scale, scale, 1.0F);
        g.m_280649_(this.f_96547_, line,
                Math.round(centerX / scale) - this.f_96547_.m_92724_(line) / 2, Math.round(y / scale),
                color, true);
        g.m_280168_().m_85849_();
    }

    /** The game keeps running while a mode is picked. */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
