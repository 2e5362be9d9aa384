// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.ChatFormatting;

// Literal text, or a translation key with args (shown as "key[arg, ...]": the project ships no lang files), and
// appended siblings.
public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    /**
     * The formatting is ignored here; Minecraft's withStyle adds it to the component's style.
     */
    public MutableComponent m_130940_(ChatFormatting f) { return this; }
    public MutableComponent m_130944_(ChatFormatting... fs) { for (ChatFormatting f : fs) m_130940_(f); return this; }
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(text != null ? text : translate());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    private String translate() {
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        return shown.length == 0 ? key : key + Arrays.stream(shown).map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
    }

    @Override public String toString() { return getString(); }
}
