/*
 * Draws a non-pausing panel from a snapshot of brain-node values handed to the constructor, which
 * never changes afterwards. m_7856_ sizes and centers the panel from maxLevel and the optional
 * metal line, and adds a button whose callback changes the shared view field. m_88315_ reads that
 * field each frame: log views go through renderLog and stop early. The upgrades view draws one row
 * per level from BrainNodeUpgrades.forLevel, remembers the icon under the mouse, draws the footer,
 * and shows that icon's tooltip after the widgets so it stays on top.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** The brain-node GUI. Views, cycled by the top button:
 *
 *  - Upgrades: all levels listed at once with their upgrade icons, plus the progress footer.
 *  - Reflex log: the brain node's recent defensive reflexes.
 *  - Organic log (only while enabled): recent organic activity.
 *  - Reputation log: recent reputation changes.
 *
 *  The game is not paused. Rows are fixed-height with 16x16 icons; hovering an icon
 *  shows its name and description. */
public class BrainNodeScreen extends Screen {
    /**
     * Panel width in pixels; every x position below is an offset from leftPos.
     */
    private static final int PANEL_W = 252;
    private static final int HEADER_H = 26;
    private static final int METAL_ROW_H = 12;
    private static final int ROW_H = 28;
    /**
     * Space under the level rows for progress, optional metal line, organic/reputation row, counts
     * row and the wrapped help text.
     */
    private static final int FOOTER_H = 68;
    private static final int ICON = 16;
    private static final int ICON_GAP = 8;
    /**
     * X offset of the first icon, leaving room for the "Lvl n" label at offset 8.
     */
    private static final int ICONS_X = 58;
    private static final int ENTITY_ICON_SCALE = 14;

    /**
     * Snapshot values; nothing updates them after construction, so the screen shows what was
     * passed when it opened.
     */
    private final int level, maxLevel, emeralds, costNext, villagers, guards, golems, fertilized, organic, reputation;
    private final List<String> reflexLog;
    private final List<String> organicLog;
    private final List<String> reputationLog;
    private final String metalLine;
    /**
     * Empty means the standard emerald progress line is shown instead.
     */
    private final String progressOverride;
    /**
     * Set in m_7856_; rendering reads them, so it relies on m_7856_ having run first.
     */
    private int leftPos, topPos, panelH;
    private int view; // 0 = upgrades, 1 = reflex log, 2 = organic log (when enabled),
                      // 3 = reputation log — cycles via top button, skipping disabled views.

    public BrainNodeScreen(int level, int maxLevel, int emeralds, int costNext,
                           int villagers, int guards, int golems, int fertilized, int organic, int reputation,
                           List<String> reflexLog, List<String> organicLog,
                           List<String> reputationLog, String metalLine, String progressOverride) {
        super(Component.m_237113_("Village Brain Node"));
        // Null is turned into "" so the isEmpty checks in m_7856_ and m_88315_ need no null test.
        this.metalLine = metalLine == null ? "" : metalLine;
        this.progressOverride = progressOverride == null ? "" : progressOverride;
        this.level = level;
        this.maxLevel = maxLevel;
        this.emeralds = emeralds;
        this.costNext = costNext;
        this.villagers = villagers;
        this.guards = guards;
        this.golems = golems;
        this.fertilized = fertilized;
        this.organic = organic;
        this.reputation = reputation;
        // Lists are stored as given; renderLog treats null the same as empty.
        this.reflexLog = reflexLog;
        this.organicLog = organicLog;
        this.reputationLog = reputationLog;
    }

    private int nextView(int v) {
        // Only view 2 can be skipped, e.g. from 1 with organic mass disabled n becomes 2, then 3;
        // from 3 it wraps to 0.
        int n = (v + 1) % 4;
        if (n == 2 && !Config.organicMassEnabled()) n = 3; // skip a disabled view
        return n;
    }

    private static String viewLabel(int v) {
        return v == 0 ? "Upgrades" : v == 1 ? "Reflex log" : v == 2 ? "Organic log" : "Reputation";
    }

    @Override
    protected void m_7856_() {
        // Example: maxLevel 4 with a metal line gives 26 + 4*28 + 68 + 12 = 218 pixels.
        panelH = HEADER_H + maxLevel * ROW_H + FOOTER_H + (metalLine.isEmpty() ? 0 : METAL_ROW_H);
        // Half the leftover width and height goes on each side, centering the panel.
        leftPos = (f_96543_ - PANEL_W) / 2;
        topPos = (f_96544_ - panelH) / 2;
        // cycles: upgrades -> reflex log -> [organic log] -> reputation, skipping disabled views
        m_142416_(Button.m_253074_(Component.m_237113_(viewLabel(nextView(view))), b -> {
            view = nextView(view);
            b.m_93666_(Component.m_237113_(viewLabel(nextView(view))));
        }).m_252987_(leftPos + PANEL_W - 78, topPos + 4, 72, 16).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        // frame + panel
        g.m_280509_(leftPos - 1, topPos - 1, leftPos + PANEL_W + 1, topPos + panelH + 1, 0xFF1A1A1F);
        g.m_280509_(leftPos, topPos, leftPos + PANEL_W, topPos + panelH, 0xFF2A2A33);
        drawBorder(g, leftPos, topPos, PANEL_W, panelH, 0xFF55556A);

        Component title = Component.m_237113_("Village Brain Node")
                .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD);
        g.m_280614_(f_96547_, title, leftPos + 8, topPos + 8, 0xFFFFFFFF, false);

        // Filled only during the upgrades grid pass; log views return before it is used.
        BrainNodeUpgrades.Upgrade hovered = null;
        if (view == 1) {
            // ---- reflex log ----
            renderLog(g, "Reflex log (last 10)", reflexLog, "No reflexes yet.");
            // Each log view still calls super so the button is drawn, then returns before the grid
            // and footer.
            super.m_88315_(g, mouseX, mouseY, partialTick);
            return;
        }
        if (view == 2) {
            // ---- organic log ----
            renderLog(g, "Organic log (last 10)", organicLog, "No organic activity yet.");
            super.m_88315_(g, mouseX, mouseY, partialTick);
            return;
        }
        if (view == 3) {
            // ---- reputation log ----
            renderLog(g, "Reputation log (last 10)", reputationLog, "The village has no opinion yet.");
            super.m_88315_(g, mouseX, mouseY, partialTick);
            return;
        }
        for (int lvl = 1; lvl <= maxLevel; lvl++) {
            // Rows start after the header, e.g. level 3 sits at topPos + 26 + 2*28 = topPos + 82.
            int rowY = topPos + HEADER_H + (lvl - 1) * ROW_H;
            // Every level up to the current one counts as unlocked; higher levels get a grey label
            // and a dimmed icon.
            boolean unlocked = lvl <= level;
            // subtle zebra stripe on every second row
            if ((lvl & 1) == 0) g.m_280509_(leftPos + 2, rowY, leftPos + PANEL_W - 2,
                    rowY + ROW_H - 2, 0x22000000);

            // level label
            int labelColor = unlocked ? 0xFFFFE060 : 0xFF707070;
            g.m_280056_(f_96547_, "Lvl " + lvl, leftPos + 8, rowY + 10, labelColor, false);

            List<BrainNodeUpgrades.Upgrade> ups = BrainNodeUpgrades.forLevel(lvl);
            if (ups.isEmpty()) {
                Component todo = Component.m_237113_("(no upgrades defined yet)")
                        .m_130940_(ChatFormatting.DARK_GRAY);
                g.m_280614_(f_96547_, todo, leftPos + ICONS_X, rowY + 10, 0xFF555555, false);
            } else {
                // Centers the 16 pixel icon in the 28 pixel row: (28 - 16) / 2 = 6.
                int iconY = rowY + (ROW_H - ICON) / 2;
                for (int i = 0; i < ups.size(); i++) {
                    BrainNodeUpgrades.Upgrade u = ups.get(i);
                    // Icons step 24 pixels, e.g. the third icon (i=2) starts at leftPos + 58 + 48
                    // = leftPos + 106.
                    int iconX = leftPos + ICONS_X + i * (ICON + ICON_GAP);
                    boolean drawn = false;
                    // Drawing falls back in order: entity render, then the custom texture, then
                    // the item stack; each later path runs only when the earlier one did not draw.
                    if (u.entity() != null) {
                        drawn = GuiEntityIcons.render(g, iconX, iconY, u.entity(), ENTITY_ICON_SCALE);
                    }
                    if (!drawn && u.texture() != null) {
                        // draw the whole texture as a 16x16 icon
                        g.m_280163_(u.texture(), iconX, iconY, 0.0F, 0.0F, 16, 16, 16, 16);
                    } else if (!drawn) {
                        g.m_280480_(u.icon(), iconX, iconY);
                    }
                    // Locked icons get a dark translucent overlay but can still be hovered for
                    // their tooltip.
                    if (!unlocked) g.m_280509_(iconX, iconY, iconX + ICON, iconY + ICON, 0xB0101010);
                    // Half-open hit test so adjacent edges never match twice; if several icons
                    // matched, the last one checked would win.
                    if (mouseX >= iconX && mouseX < iconX + ICON
                            && mouseY >= iconY && mouseY < iconY + ICON) hovered = u;
                }
            }
        }

        // footer: one clean progress line, then organic mass
        int footerY = topPos + HEADER_H + maxLevel * ROW_H + 8;
        Component progress;
        // A negative cost marks the top level; it is checked first, so the override text is never
        // shown at max level.
        if (costNext < 0) {
            progress = Component.m_237113_("Max level reached  -  " + emeralds + " emeralds stored")
                    .m_130940_(ChatFormatting.AQUA);
        } else if (!progressOverride.isEmpty()) {
            // server-supplied progress text replaces the emerald line
            progress = Component.m_237113_(progressOverride);
        } else {
            // Example: 40 emeralds, cost 64, level 2 reads "40 / 64 emeralds to level 3".
            progress = Component.m_237113_(emeralds + " / " + costNext + " emeralds to level " + (level + 1))
                    .m_130940_(ChatFormatting.GREEN);
        }
        g.m_280614_(f_96547_, progress, leftPos + 8, footerY, 0xFFFFFFFF, false);
        // The metal line takes its own 12 pixel row and pushes every later footer row down by that
        // amount.
        int metalShift = 0;
        if (!metalLine.isEmpty()) {
            g.m_280614_(f_96547_, Component.m_237113_(metalLine), leftPos + 8, footerY + 12, 0xFFFFFFFF, false);
            metalShift = METAL_ROW_H;
        }
        // only show the organic stat while the mechanic is enabled in config
        int orgY = footerY + metalShift;
        // Read from config every frame, so toggling it changes the footer without reopening the
        // screen.
        boolean organicShown = Config.organicMassEnabled();
        if (organicShown) {
            g.m_280614_(f_96547_, Component.m_237113_(organic + " organic mass")
                            .m_130940_(ChatFormatting.DARK_GREEN),
                    leftPos + 8, orgY + 12, 0xFFFFFFFF, false);
        }
        // right-aligned stat on the same row
        String rep = "Reputation: " + reputation;
        // Right-aligned by subtracting the text width from the inner right edge; drawn on the
        // organic row whether or not organic mass is shown.
        g.m_280614_(f_96547_, Component.m_237113_(rep).m_130940_(ChatFormatting.GOLD),
                leftPos + PANEL_W - 8 - f_96547_.m_92895_(rep), orgY + 12, 0xFFFFFFFF, false);
        int extra = 12;
        Component counts = Component.m_237113_("Villagers: ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(String.valueOf(villagers)).m_130940_(ChatFormatting.WHITE))
                .m_7220_(Component.m_237113_("   Guards: ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_(String.valueOf(guards)).m_130940_(ChatFormatting.WHITE))
                .m_7220_(Component.m_237113_("   Golems: ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_(String.valueOf(golems)).m_130940_(ChatFormatting.WHITE));
        g.m_280614_(f_96547_, counts, leftPos + 8, orgY + 12 + extra, 0xFFFFFFFF, false);

        // help line: visually a step smaller than the footer text (scaled down and wrapped)
        float helpScale = 0.72F;
        Component help = Component.m_237113_("Feed the brain node with emeralds to get Hero of the Village and be allowed to open village chests!").m_130940_(ChatFormatting.GRAY);
        // Wrap width is divided by the scale so lines fill the panel once shrunk: (252 - 16) /
        // 0.72 = 327.
        int splitW = (int) ((PANEL_W - 16) / helpScale);
        int helpY = orgY + 28 + extra;
        // Push and pop keep the scale limited to the help text and off the tooltip and widgets
        // drawn later.
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(helpScale, helpScale, 1.0F);
        for (FormattedCharSequence line : f_96547_.m_92923_(help, splitW)) {
            // Coordinates are divided by the scale so they land at the intended screen position
            // after scaling.
            g.m_280649_(f_96547_, line, (int) ((leftPos + 8) / helpScale),
                    (int) (helpY / helpScale), 0xFFBBBBBB, false);
            // Steps 8 screen pixels per wrapped line, which is about 11 units inside the scaled
            // space.
            helpY += 8;
        }
        g.m_280168_().m_85849_();

        // Draws the widgets, including the view button, before the tooltip so the tooltip covers
        // them.
        super.m_88315_(g, mouseX, mouseY, partialTick);

        // hover tooltip on top of everything
        if (hovered != null) {
            List<Component> lines = new ArrayList<>();
            lines.add(hovered.name());
            lines.add(hovered.desc());
            g.m_280666_(f_96547_, lines, mouseX, mouseY);
        }
    }

    /** Newest entries first, wrapped to the panel width. */
    private void renderLog(GuiGraphics g, String heading, List<String> lines, String empty) {
        g.m_280614_(f_96547_, Component.m_237113_(heading).m_130940_(ChatFormatting.AQUA),
                leftPos + 8, topPos + 26, 0xFFFFFFFF, false);
        // Entries start 14 pixels below the heading, at the same height as the first level row.
        int y = topPos + 26 + 14;
        if (lines == null || lines.isEmpty()) {
            g.m_280614_(f_96547_, Component.m_237113_(empty).m_130940_(ChatFormatting.DARK_GRAY),
                    leftPos + 8, y, 0xFF555555, false);
            return;
        }
        int wrapW = PANEL_W - 16;
        // Walks from the last index down, so the list's final element appears at the top.
        for (int i = lines.size() - 1; i >= 0; i--) {
            Component line = Component.m_237113_(lines.get(i)).m_130940_(ChatFormatting.GRAY);
            for (FormattedCharSequence seq : f_96547_.m_92923_(line, wrapW)) {
                g.m_280649_(f_96547_, seq, leftPos + 8, y, 0xFFFFFFFF, false);
                // Each wrapped piece takes 10 pixels, so one long entry can use several lines.
                y += 10;
            }
        }
    }

    /**
     * Four 1 pixel strips drawn inside the rectangle's own edges: top, bottom, left, right.
     */
    private static void drawBorder(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.m_280509_(x, y, x + w, y + 1, color);
        g.m_280509_(x, y + h - 1, x + w, y + h, color);
        g.m_280509_(x, y, x + 1, y + h, color);
        g.m_280509_(x + w - 1, y, x + w, y + h, color);
    }

    /** The game keeps running while this screen is open. */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
