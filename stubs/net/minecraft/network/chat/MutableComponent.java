// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.ChatFormatting;
import net.minecraft.Util;

// Literal text, or a translation key with args (its text from the lang files on the class path, else
// "key[arg, ...]"), and appended siblings.
public class MutableComponent implements Component {
    private static Map<String, String> lang;
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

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
        String pattern = lang().get(key);
        if (pattern != null) return String.format(pattern.replaceAll("%(\\d+\\$)?[sd]", "%$1s"), shown);
        return shown.length == 0 ? key : key + Arrays.stream(shown).map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
    }

    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<>();
            Util.resources("assets", "/lang/en_us.json").forEach((path, url) -> {
                try (var r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                    o.entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception e) {
                    throw new IllegalStateException("Bad lang file " + url, e);
                }
            });
        }
        return lang;
    }

    @Override public String toString() { return getString(); }
}
