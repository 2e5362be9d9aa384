package com.example.villagefightsback.client;

import net.minecraft.client.Minecraft;

/**
 * Client-side entry to {@link ModeSelectScreen}.
 */
public final class ModeSelectHooks {

    private ModeSelectHooks() {}

    public static void open() {
        Minecraft mc = Minecraft.m_91087_();
        // Already on the picker: do not replace it with itself.
        if (mc.f_91080_ instanceof ModeSelectScreen) return;
        mc.m_91152_(new ModeSelectScreen());
    }
}
