// Stand-in for Minecraft's net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

// A colour (the last colour applied) and the format flags (bold, italic, ...).
public final class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    private final ChatFormatting color;
    private final Set<ChatFormatting> flags;

    private Style(ChatFormatting color, Set<ChatFormatting> flags) { this.color = color; this.flags = flags; }

    public Style m_131157_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.m_126661_()) return new Style(f, flags);
        EnumSet<ChatFormatting> s = flags.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(flags);
        s.add(f);
        return new Style(color, s);
    }

    @Override public String toString() { return "Style{color=" + color + ", " + flags + "}"; }
}
