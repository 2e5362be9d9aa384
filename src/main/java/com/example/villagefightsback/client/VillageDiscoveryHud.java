/*
 * Shows timed on-screen text: a green prompt, an optional red warning and a yellow hint, each
 * centred horizontally. show and showHint set static countdowns, tickDown lowers them by one per
 * call, and draw reads them every frame from an overlay registered above the hotbar. The text
 * fades out over the last FADE_TICKS ticks of each countdown.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-side overlay for the brain node message, the village warning and tutorial hints. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class VillageDiscoveryHud {

    private VillageDiscoveryHud() {}

    private static final String NODE_MESSAGE = "Right click on the brain node to interact with it.";
    private static final String WARNING = "Protect the village at any cost or suffer the consequences.";
    private static final int GREEN = 0x55FF55;
    private static final int RED = 0xFF5555;
    private static final int FADE_TICKS = 20;
    private static final String[] HINTS = {
            "If you need company, you might want to place this bell on the floor...",
            "Only villagers know how to extract emeralds from these...",
            "You need to obliterate that block to extract an emerald from it..."
    };
    private static final int YELLOW = 0xFFFF55;

    private static int ticksLeft = 0;
    private static boolean warn = false;
    private static int hintTicksLeft = 0;
    private static int hintId = 0;

    /**
     * A duration of zero or less hides the message and warning right away; the warning flag is
     * stored even then and applies to the next show.
     */
    public static void show(int durationTicks, boolean showWarning) {
        warn = showWarning;
        ticksLeft = durationTicks;
    }

    /** Yellow hint line above the warning area, with its own timer. */
    public static void showHint(int durationTicks, int id) {
        // The timer is always replaced, but the id changes only for a positive duration and an
        // index inside HINTS. An out-of-range id keeps the previous hint, so HINTS[hintId] stays
        // in bounds.
        hintTicksLeft = durationTicks;
        if (durationTicks > 0 && id >= 0 && id < HINTS.length) hintId = id;
    }

    /**
     * Both timers stop at zero and never go negative. Nothing here calls this method, so the
     * countdowns last only as long as the caller keeps calling it.
     */
    public static void tickDown() {
        if (ticksLeft > 0) ticksLeft--;
        if (hintTicksLeft > 0) hintTicksLeft--;
    }

    @SubscribeEvent
    public static void onRegister(RegisterGuiOverlaysEvent event) {
        event.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "village_discovery_message",
                (gui, graphics, partialTick, width, height) -> draw(graphics, width, height));
    }

    private static void draw(GuiGraphics g, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        // Draw nothing when no player is present or the options flag checked here is set.
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        if (hintTicksLeft > 0) {
            // Alpha ramps down over the last 20 ticks with a floor of 16: 10 ticks left gives
            // 255*10/20 = 127, and 1 tick gives 12, which is raised to 16.
            int hintAlpha = hintTicksLeft < FADE_TICKS ? Math.max(16, 255 * hintTicksLeft / FADE_TICKS) : 255;
            // The hint sits 84 pixels above the bottom, over the message (72) and warning (60)
            // lines, with 12-pixel spacing.
            line(g, mc, HINTS[hintId], width / 2, height - 84, (hintAlpha << 24) | YELLOW);
        }
        // The hint is drawn before this return, so it keeps its own timer even when the message
        // has expired.
        if (ticksLeft <= 0) return;

        int alpha = ticksLeft < FADE_TICKS ? Math.max(16, 255 * ticksLeft / FADE_TICKS) : 255;
        int messageY = height - 72;
        int warningY = height - 60;

        line(g, mc, NODE_MESSAGE, width / 2, messageY, (alpha << 24) | GREEN);
        if (warn) {
            line(g, mc, WARNING, width / 2, warningY, (alpha << 24) | RED);
        }
    }

    private static void line(GuiGraphics g, Minecraft mc, String s, int cx, int y, int colorArgb) {
        // Shifting x left by half the string's measured width centres the text on cx; the final
        // true draws it with a shadow.
        g.m_280056_(mc.f_91062_, s, cx - mc.f_91062_.m_92895_(s) / 2, y, colorArgb, true);
    }
}
