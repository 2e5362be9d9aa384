/*
 * Shows two centred buttons under the logo that ask whether the player wants the creative or the
 * survival experience. A click sends a ChooseExperiencePacket with true for survival and false for
 * creative, then switches to DifficultySelectScreen. The join flow therefore runs this screen,
 * then the difficulty choice, then ThankYouScreen. The answered flag lets only the first click
 * send.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.network.ChooseExperiencePacket;
import com.example.villagefightsback.network.ModNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** First step of the join flow: how the player wants to play. */
public class ExperienceSelectScreen extends ModeArtScreen {
    private static final int BUTTON_H = 20, BUTTON_GAP = 8;
    private static final int BUTTON_PADDING = 20, BUTTON_MARGIN = 20;

    /**
     * Each label is a coloured mode name followed by a white explanation, and the whole component,
     * suffix included, is measured for the button width.
     */
    private static final Component CREATIVE = Component.m_237113_("Creative experience")
            .m_130940_(ChatFormatting.GREEN)
            .m_7220_(Component.m_237113_(": you just wanna watch").m_130940_(ChatFormatting.WHITE));
    private static final Component SURVIVAL = Component.m_237113_("Survival experience")
            .m_130940_(ChatFormatting.GOLD)
            .m_7220_(Component.m_237113_(": you want to actively be involved").m_130940_(ChatFormatting.WHITE));

    private boolean answered;
    private int questionY;

    public ExperienceSelectScreen() {
        super(Component.m_237113_("The Village Fights Back"));
    }

    @Override
    protected void m_7856_() {
        this.questionY = logoBottom() + 12;
        int contentY = questionY + 26;
        int widest = Math.max(f_96547_.m_92852_(CREATIVE), f_96547_.m_92852_(SURVIVAL));
        // Both buttons share one width: widest 180 on a 200-wide screen gives min(200, 160) = 160
        // and x = (200 - 160) / 2 = 20.
        int buttonW = Math.min(widest + BUTTON_PADDING, f_96543_ - BUTTON_MARGIN * 2);
        int x = (f_96543_ - buttonW) / 2;
        m_142416_(Button.m_253074_(CREATIVE, b -> choose(false))
                .m_252987_(x, contentY, buttonW, BUTTON_H).m_253136_());
        // The second button sits one button height plus the gap, 28 pixels, below the first.
        m_142416_(Button.m_253074_(SURVIVAL, b -> choose(true))
                .m_252987_(x, contentY + BUTTON_H + BUTTON_GAP, buttonW, BUTTON_H).m_253136_());
    }

    private void choose(boolean survival) {
        // answered is set before sending, so a repeat click returns here and sends no second
        // packet.
        if (answered) return;
        answered = true;
        ModNetwork.CHANNEL.sendToServer(new ChooseExperiencePacket(survival));
        f_96541_.m_91152_(new DifficultySelectScreen());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderKeyArt(g);
        renderLogo(g);
        drawScaled(g, Component.m_237113_("How involved do you want to be?").m_130940_(ChatFormatting.WHITE), f_96543_ / 2, questionY, 1.5F, 0xFFFFFFFF);
        // Drawing super last puts the buttons on top of the art, logo and question.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
