// Stand-in for Minecraft's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

// Every glyph is 6 pixels wide; nothing is drawn.
public class Font {
    public final int f_92710_ = 9;

    /**
     * Every character counts 6 pixels here, unlike Minecraft's widths per glyph.
     */
    public int m_92895_(String s) { return s.length() * 6; }
    public int m_92852_(Component text) { return m_92895_(text.getString()); }
    public int m_92724_(FormattedCharSequence line) { return m_92895_(line.text); }

    // word wrap: words stay whole, a line holds as many as fit in maxWidth
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : para.split(" ")) {
                String next = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && m_92895_(next) > maxWidth) { lines.add(new FormattedCharSequence(line)); next = word; }
                line = next;
            }
            lines.add(new FormattedCharSequence(line));
        }
        return lines;
    }

    /**
     * Nothing is drawn; only the end x is returned.
     */
    public int m_272191_(FormattedCharSequence line, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        return (int) x + m_92724_(line);
    }

    public enum DisplayMode { NORMAL }
}
