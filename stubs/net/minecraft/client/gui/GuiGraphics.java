// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

// Takes the drawing calls and draws nothing but keeps the text drawn in the frame; the string calls answer the end x
// as the game does.
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /**
     * The game's class has no such list: every string drawn or tooltip line lands here, in call
     * order.
     */
    public final List<String> drawn = new ArrayList<>();

    public PoseStack m_280168_() { return pose; }
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uw, int vh, int texW, int texH) {}
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {}
    public void m_280480_(ItemStack stack, int x, int y) {}
    public void m_280666_(Font font, List<Component> lines, int x, int y) { lines.forEach(l -> drawn.add(l.getString())); }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { drawn.add(text); return x + font.m_92895_(text); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.text, x, y, color, shadow); }
}
