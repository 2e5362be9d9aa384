/*
 * Lays out one centred button per Difficulty value below the logo, all sized to the widest label.
 * Clicking one sends a ChooseDifficultyPacket with that value's id and replaces this screen with
 * ThankYouScreen. The answered flag stops later clicks from sending again.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.Difficulty;
import com.example.villagefightsback.network.ChooseDifficultyPacket;
import com.example.villagefightsback.network.ModNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Second step of the join flow: choose a difficulty mode. */
public class DifficultySelectScreen extends ModeArtScreen {
    private static final int BUTTON_PADDING = 16, BUTTON_MARGIN = 20;
    private static final int BUTTON_H = 20, BUTTON_GAP = 6;

    private boolean answered;
    private int questionY;

    public DifficultySelectScreen() {
        super(Component.m_237113_("The Village Fights Back"));
    }

    @Override
    protected void m_7856_() {
        // questionY is kept as a field because the render pass draws the prompt there; the buttons
        // start 26 pixels lower.
        this.questionY = logoBottom() + 12;
        int contentY = questionY + 26;
        int widest = 0;
        for (Difficulty d : Difficulty.values()) {
            widest = Math.max(widest, f_96547_.m_92852_(d.label()));
        }
        // Width is the widest label plus padding, capped at the screen width minus both margins:
        // widest 100 on a 400-wide screen gives min(116, 360) = 116 and x = (400 - 116) / 2 = 142.
        int buttonW = Math.min(widest + BUTTON_PADDING, f_96543_ - BUTTON_MARGIN * 2);
        int x = (f_96543_ - buttonW) / 2;
        int y = contentY;
        for (Difficulty d : Difficulty.values()) {
            // Each lambda captures its own loop value d, so every button reports its own
            // difficulty.
            m_142416_(Button.m_253074_(d.label(), b -> choose(d))
                    .m_252987_(x, y, buttonW, BUTTON_H).m_253136_());
            y += BUTTON_H + BUTTON_GAP;
        }
    }

    private void choose(Difficulty d) {
        if (answered) return;
        answered = true;
        ModNetwork.CHANNEL.sendToServer(new ChooseDifficultyPacket(d.id()));
        f_96541_.m_91152_(new ThankYouScreen());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderKeyArt(g);
        renderLogo(g);
        drawScaled(g, Component.m_237113_("Choose your difficulty mode").m_130940_(ChatFormatting.WHITE), f_96543_ / 2, questionY, 1.5F, 0xFFFFFFFF);
        // Calling super after the art, logo and prompt draws the buttons over them.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
