// Stand-in for Minecraft's net.minecraft.client.KeyMapping.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

// a named key binding; each press of its key is kept until the game consumes it
public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    public final String name;
    public final int keyCode;
    private int clicks;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name; this.keyCode = keyCode;
        ALL.add(this);
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    // the host presses a key by its key code (GLFW's: 71 is G) or a mapping by its name
    public static void press(int keyCode) { for (KeyMapping k : ALL) if (k.keyCode == keyCode) k.clicks++; }
    public static void press(String name) { for (KeyMapping k : ALL) if (k.name.equals(name)) k.clicks++; }
}
