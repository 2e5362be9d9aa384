package com.example.villagefightsback.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The Obliteration Furnace's screen: how long it still burns, and what it has obliterated.
 * The clock counts down locally from the snapshot taken when the screen opened.
 */
public class ObliterationFurnaceScreen extends Screen {

    private static final int PANEL_W = 220;
    private static final int ROW_H = 12;

    /**
     * How many names are listed before the rest are summed up in one line. The panel grows
     * with the list, so past this it would run off the bottom of the window.
     */
    private static final int MAX_ROWS = 12;

    /** Ticks left at the instant the screen opened. Zero means the furnace had gone cold. */
    private final int snapshotTicks;
    /** When the screen opened, so the clock can be counted locally. */
    private final long openedAtNanos;
    /** What the furnace has obliterated; none of it can spawn while it burns. */
    private final List<String> names;

    private static final float CLOCK_SCALE = 3f;
    private static final float SMALL_SCALE = 0.75f;

    private ObliterationFurnaceScreen(int burnTicks, List<String> names) {
        super(Component.m_237113_("Obliteration Furnace"));
        this.snapshotTicks = burnTicks;
        this.openedAtNanos = System.nanoTime();
        this.names = names;
    }

    /** Ticks remaining right now, recounted from the snapshot on elapsed wall-clock time. */
    private int currentTicks() {
        // Divides down to whole seconds before scaling to ticks, so the clock moves in 20-tick
        // steps once a second; 1.9 s elapsed counts as 20 ticks.
        long elapsedTicks = (System.nanoTime() - openedAtNanos) / 1_000_000_000L * 20L;
        // Clamped at zero so an expired snapshot reads as cold rather than going negative.
        return Math.max(0, snapshotTicks - (int) elapsedTicks);
    }

    public static void show(int burnTicks, List<String> names) {
        Minecraft.m_91087_()
                .m_91152_(new ObliterationFurnaceScreen(burnTicks, names));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);

        // How many names we will actually draw, and how tall that makes the panel. Sizing it to
        // the list keeps short lists tight and, with the cap, keeps long ones on screen.
        int rows = Math.min(names.size(), MAX_ROWS);
        // 116 is where the first name row starts. max(1, rows) keeps one row for the "Nothing
        // obliterated yet." line, and one more row is added when the overflow line is needed: 20
        // names give 116 + 13 * 12 = 272, and an empty list gives 128.
        int panelH = 116 + (Math.max(1, rows) + (names.size() > rows ? 1 : 0)) * ROW_H;
        int left = (this.f_96543_ - PANEL_W) / 2;
        int top = (this.f_96544_ - panelH) / 2;

        // Panel.
        g.m_280509_(left, top, left + PANEL_W, top + panelH, 0xE0140A22);
        g.m_280509_(left, top, left + PANEL_W, top + 1, 0xFFA855F7);
        g.m_280509_(left, top + panelH - 1, left + PANEL_W, top + panelH, 0xFFA855F7);

        g.m_280614_(this.f_96547_,
                Component.m_237113_("OBLITERATION FURNACE").m_130940_(ChatFormatting.LIGHT_PURPLE),
                left + 10, top + 9, 0xFFFFFF, false);

        // The clock, large.
        drawClock(g, left, top + 24);

        // How to fuel it.
        drawSmall(g, "Right-click the furnace with emeralds to feed it.",
                left + 10, top + 70, 0xFFAAAAAA);
        drawSmall(g, "Emerald = 1 min",
                left + 10, top + 82, 0xFF55FF55);
        drawSmall(g, "Emerald Block = 10 min",
                left + 96, top + 82, 0xFF55FF55);

        // The punishment list.
        g.m_280509_(left + 10, top + 96, left + PANEL_W - 10, top + 97, 0x40A855F7);
        g.m_280614_(this.f_96547_,
                Component.m_237113_("Cannot spawn while this burns:").m_130940_(ChatFormatting.DARK_PURPLE),
                left + 10, top + 102, 0xFFFFFF, false);

        if (names.isEmpty()) {
            g.m_280614_(this.f_96547_,
                    Component.m_237113_("Nothing obliterated yet.").m_130940_(ChatFormatting.DARK_GRAY),
                    left + 16, top + 116, 0xFFFFFF, false);
            // The list is empty, so the row loop and the overflow line have nothing to draw.
            return;
        }

        for (int i = 0; i < rows; i++) {
            g.m_280614_(this.f_96547_,
                    Component.m_237113_("- " + names.get(i)).m_130940_(ChatFormatting.WHITE),
                    left + 16, top + 116 + i * ROW_H, 0xFFFFFF, false);
        }
        if (names.size() > rows) {
            // Past the cap, say how many more there are rather than dropping them silently.
            g.m_280614_(this.f_96547_,
                    Component.m_237113_("... and " + (names.size() - rows) + " more")
                            .m_130940_(ChatFormatting.DARK_GRAY),
                    left + 16, top + 116 + rows * ROW_H, 0xFFFFFF, false);
        }
    }

    /** Draws the remaining time large and centred. */
    private void drawClock(GuiGraphics g, int panelX, int y) {
        int ticks = currentTicks();
        boolean burning = ticks > 0;
        String text = burning ? clockText(ticks) : "COLD";
        int colour = burning ? 0xFFE9D5FF : 0xFF6B7280;

        // Push and pop keep the 3x scale from reaching the caption drawn after it.
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(CLOCK_SCALE, CLOCK_SCALE, 1f);
        int textWidth = this.f_96547_.m_92895_(text);
        // Worked out in scaled space: the panel centre is divided by the scale, then half the
        // text's own width is taken off. For a panel at 100 and text 20 wide: (100 + 110) / 3 - 10
        // = 60, which lands at 180 on screen.
        float cx = (panelX + PANEL_W / 2f) / CLOCK_SCALE - textWidth / 2f;
        float cy = y / CLOCK_SCALE;
        g.m_280056_(this.f_96547_, text, (int) cx, (int) cy, colour, true);
        g.m_280168_().m_85849_();

        g.m_280614_(this.f_96547_,
                Component.m_237113_(burning ? "remaining" : "feed it to relight it")
                        .m_130940_(ChatFormatting.DARK_GRAY),
                panelX + PANEL_W / 2 - this.f_96547_.m_92895_(burning ? "remaining" : "feed it to relight it") / 2,
                y + 30, 0xFFFFFF, false);
    }

    private void drawSmall(GuiGraphics g, String text, int x, int y, int colour) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(SMALL_SCALE, SMALL_SCALE, 1f);
        // Dividing the position by the scale makes the text start at the unscaled x, y the caller
        // passed in.
        g.m_280056_(this.f_96547_, text, (int) (x / SMALL_SCALE), (int) (y / SMALL_SCALE), colour, false);
        g.m_280168_().m_85849_();
    }

    /** m:ss, or h:mm once an hour or more is left. */
    private static String clockText(int ticks) {
        int totalSeconds = ticks / 20;
        int h = totalSeconds / 3600;
        // At an hour or more the seconds are dropped: 75,000 ticks is 3,750 s, which shows as
        // "1:02".
        if (h > 0) return h + ":" + String.format("%02d", (totalSeconds % 3600) / 60);
        // 1,300 ticks is 65 s, which shows as "1:05".
        return (totalSeconds / 60) + ":" + String.format("%02d", totalSeconds % 60);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
