package com.example.villagefightsback.client;

import com.example.villagefightsback.WorldMode;
import com.example.villagefightsback.network.ChooseModePacket;
import com.example.villagefightsback.network.ModNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * First screen of the mode picker: one button per {@link WorldMode}.
 *
 * The choice is sent to the server with a
 * {@link com.example.villagefightsback.network.ChooseModePacket}, then the experience
 * picker opens.
 */
public class ModeSelectScreen extends ModeArtScreen {

    private static final int BUTTON_W = 260;
    private static final int BUTTON_H = 20;
    private static final int BUTTON_GAP = 6;

    private boolean answered;
    private int contentY;
    private int questionY;

    public ModeSelectScreen() {
        super(Component.m_237113_("The Village Fights Back"));
    }

    @Override
    protected void m_7856_() {
        questionY = logoBottom() + 12;
        contentY = questionY + 26;

        int x = (this.f_96543_ - BUTTON_W) / 2;
        int y = contentY;
        for (WorldMode mode : WorldMode.values()) {
            m_142416_(Button.m_253074_(Component.m_237113_(mode.title()), b -> choose(mode))
                    .m_252987_(x, y, BUTTON_W, BUTTON_H)
                    .m_253136_());
            y += BUTTON_H + BUTTON_GAP;
        }
    }

    private void choose(WorldMode mode) {
        if (answered) return; // A second click before the screen closes must not double-send.
        answered = true;
        ModNetwork.CHANNEL.sendToServer(new ChooseModePacket(mode.id()));

        // Hand off to the experience picker.
        this.f_96541_.m_91152_(new ExperienceSelectScreen());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        renderKeyArt(g);
        renderLogo(g);
        drawScaled(g, Component.m_237113_("Which Game Mode?").m_130940_(ChatFormatting.WHITE),
                this.f_96543_ / 2, questionY, 1.5F, 0xFFFFFFFF);
        super.m_88315_(g, mouseX, mouseY, partial);
    }

    /** Escape does not dismiss the picker. */
    @Override
    public boolean m_6913_() {
        return false;
    }
}
