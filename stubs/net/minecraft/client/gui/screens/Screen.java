// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    public final List<AbstractWidget> widgets = new ArrayList<>();
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    protected Minecraft f_96541_;

    protected Screen(Component title) { }

    // opening: the screen learns the window size and builds its widgets again
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; f_96543_ = width; f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {}
    protected <T extends AbstractWidget> T m_142416_(T widget) { widgets.add(widget); return widget; }

    // presses the first button whose label reads so; false when there is none
    public boolean press(String label) {
        for (AbstractWidget w : widgets)
            if (w instanceof Button b && b.getMessage().getString().equals(label)) { b.onPress(); return true; }
        return false;
    }

    // widgets and background draw nothing
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    public void m_280273_(GuiGraphics g) {}
    public void m_7379_() { f_96541_.m_91152_(null); }
    public boolean m_7043_() { return true; }
    public boolean m_6913_() { return true; }
}
