/*
 * Shows a paged, read-only book about the Limbo inside a centred dark panel. Each new screen
 * builds its pages once through buildPages, where every page is a list of Line records: styled
 * text, with an optional item icon. show() opens a fresh instance through Minecraft.m_91087_().
 * The layout override sizes the panel from the screen dimensions and adds previous, next and close
 * buttons; the arrows move the page index through turn, which keeps it in range. The render
 * override reads that layout and the index to draw the current page, wrapping each line and ending
 * with a page counter.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * The short "Are you currently in the Limbo?" book: a few pages, turned with the arrow buttons.
 */
public class LimboBookScreen extends Screen {

    /**
     * The panel is always 244 pixels wide, and its height is clamped between MIN_PANEL_H and
     * MAX_PANEL_H each time the layout runs.
     */
    private static final int PANEL_W = 244;
    private static final int MAX_PANEL_H = 240;
    private static final int MIN_PANEL_H = 160;
    private static final int MARGIN = 12;
    private static final int ICON_W = 20;
    private static final int ICON_H = 18;
    /**
     * The vertical advance for each wrapped row of text; a BLANK spacer advances only half of it.
     */
    private static final int LINE = 10;

    /**
     * Runs on every construction, so the item lookups inside buildPages happen each time the book
     * is opened.
     */
    private final List<List<Line>> pages = buildPages();
    private int leftPos;
    private int topPos;
    private int panelH;
    /**
     * Zero-based index into pages, which starts on the first page; turn keeps it between 0 and
     * pages.size() - 1.
     */
    private int page;

    /**
     * A null icon means a text-only line that uses the full wrap width.
     */
    private record Line(Component text, ItemStack icon) {}

    /**
     * The constructor is private, so show() is the only way to create the screen.
     */
    private LimboBookScreen() {
        super(Component.m_237113_("The Limbo"));
    }

    public static void show() {
        Minecraft.m_91087_().m_91152_(new LimboBookScreen());
    }

    @Override
    protected void m_7856_() {
        // Leaves 20 pixels of headroom, then clamps. A 300-pixel-high screen gives 280, capped to
        // 240. A 150-pixel screen gives 130, raised to 160, so the panel is taller than the screen
        // and topPos becomes (150 - 160) / 2 = -5.
        panelH = Math.max(MIN_PANEL_H, Math.min(MAX_PANEL_H, this.f_96544_ - 20));
        leftPos = (this.f_96543_ - PANEL_W) / 2;
        topPos = (this.f_96544_ - panelH) / 2;

        // All three buttons are 18 high and sit 26 pixels above the panel bottom. The arrows are
        // 24 wide at the two margins, and Close is 60 wide and centred between them.
        m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> turn(-1))
                .m_252987_(leftPos + MARGIN, topPos + panelH - 26, 24, 18).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> turn(1))
                .m_252987_(leftPos + PANEL_W - MARGIN - 24, topPos + panelH - 26, 24, 18).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Close"), b -> m_7379_())
                .m_252987_(leftPos + PANEL_W / 2 - 30, topPos + panelH - 26, 60, 18).m_253136_());
    }

    private void turn(int by) {
        // Clamps instead of wrapping around, so "<" on the first page and ">" on the last page
        // leave the page unchanged.
        page = Math.max(0, Math.min(pages.size() - 1, page + by));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // The background is drawn first so that the panel and the text paint over it.
        m_280273_(g);

        // Filling a rectangle one pixel larger on each side, underneath the main fill, leaves a
        // one-pixel black border.
        g.m_280509_(leftPos - 1, topPos - 1, leftPos + PANEL_W + 1, topPos + panelH + 1, 0xFF000000);
        g.m_280509_(leftPos, topPos, leftPos + PANEL_W, topPos + panelH, 0xFF16161C);

        Component title = Component.m_237113_("The Limbo")
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.BOLD);
        g.m_280614_(f_96547_, title, leftPos + MARGIN, topPos + 10, 0xFFFFFFFF, false);

        // Page text starts 30 pixels down, below the title drawn at topPos + 10.
        int y = topPos + 30;
        for (Line line : pages.get(page)) {
            // Any line whose text is empty acts as a half-height spacer and draws nothing; BLANK
            // relies on this.
            if (line.text().getString().isEmpty()) {
                y += LINE / 2;
                continue;
            }
            boolean hasIcon = line.icon() != null;
            // Records where an icon row began, so the icon's height can be enforced after the text
            // is wrapped.
            int rowTop = y;
            // The icon is raised 4 pixels relative to the first text row, at the left margin.
            if (hasIcon) g.m_280480_(line.icon(), leftPos + MARGIN, y - 4);
            int x = leftPos + MARGIN + (hasIcon ? ICON_W : 0);
            // With an icon, the text shifts right and the wrap width drops from 220 to 200 (244 -
            // 24 - 20).
            int wrap = PANEL_W - MARGIN * 2 - (hasIcon ? ICON_W : 0);
            // The font splits the text into rows that fit the wrap width, and each row moves y
            // down by LINE.
            for (FormattedCharSequence seq : f_96547_.m_92923_(line.text(), wrap)) {
                g.m_280649_(f_96547_, seq, x, y, 0xFFFFFFFF, false);
                y += LINE;
            }
            // An icon row needs at least 18 pixels. A one-row text would advance only 10, so y is
            // pushed to rowTop + 18. Two rows already advance 20 and are left unchanged.
            if (hasIcon) y = Math.max(y, rowTop + ICON_H);
        }

        // Shows a one-based position such as "3 / 10". It is centred from the string's pixel width
        // and placed 40 pixels above the bottom, clear of the buttons at 26.
        String n = (page + 1) + " / " + pages.size();
        g.m_280614_(f_96547_, Component.m_237113_(n).m_130940_(ChatFormatting.DARK_GRAY),
                leftPos + (PANEL_W - f_96547_.m_92895_(n)) / 2, topPos + panelH - 40, 0xFF555555, false);

        // The superclass render runs last, so the buttons are drawn on top of the panel fill.
        super.m_88315_(g, mouseX, mouseY, partial);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // ─── content ──────────────────────────────────────────────────────────────────

    private static Line head(String s) {
        // Headings use the same grey bold style as the panel title.
        return new Line(Component.m_237113_(s)
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.BOLD), null);
    }

    private static Line body(String s) {
        return new Line(Component.m_237113_(s).m_130940_(ChatFormatting.WHITE), null);
    }

    /**
     * Red bold lines are used for the instruction that matters most, on the first page.
     */
    private static Line red(String s) {
        return new Line(Component.m_237113_(s)
                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), null);
    }

    /**
     * Pairs white text with a one-item stack of the given block or item, which the render method
     * draws in the icon column.
     */
    private static Line item(ItemLike what, String s) {
        return new Line(Component.m_237113_(s).m_130940_(ChatFormatting.WHITE),
                new ItemStack(what));
    }

    /**
     * One shared spacer instance is reused on every page; only its empty text matters to the
     * renderer.
     */
    private static final Line BLANK = new Line(Component.m_237113_(""), null);

    /**
     * Pages appear in the order they are added here, and the counter reflects how many there are.
     * Each page copies List.of into an ArrayList. Long strings are not split by hand because the
     * render method wraps them to the panel.
     */
    private static List<List<Line>> buildPages() {
        List<List<Line>> out = new ArrayList<>();

        out.add(new ArrayList<>(List.of(
                head("Are you currently in the Limbo?"),
                BLANK,
                red("Right-click on the bedrock bed to"),
                red("GET OUT."),
                BLANK,
                item(ModBlocks.LIMBO_BED_ITEM.get(),
                        "It is the black bed with the bedrock cover, in the room where you arrived."),
                BLANK,
                body("It sends you back to the exact place you were taken from."),
                BLANK,
                body("Any bed works here. Trying to sleep is how you go home.")
        )));

        out.add(new ArrayList<>(List.of(
                head("What this place is"),
                BLANK,
                body("A dark world with very little in it. You arrive in a bedrock room at its centre, 22 blocks across."),
                BLANK,
                body("The walls only look like bedrock. You can walk straight through them."),
                BLANK,
                body("Outside, blocks of bedrock float in the dark. Green Forgotten Glowstone grows on them."),
                BLANK,
                item(ModItems.FORGOTTEN_POWDER.get(),
                        "Break the glowstone and you get Forgotten Powder.")
        )));

        out.add(new ArrayList<>(List.of(
                head("The glitching chunks"),
                BLANK,
                body("The Limbo is not completely empty. Parts of it are copies of the real world."),
                BLANK,
                body("About 2 chunks in 100 copy the same chunk in the Overworld. About 1 in 100 copies the Nether."),
                BLANK,
                body("The copy works BOTH ways. Break a block or empty a chest in one of these chunks "
                        + "and it changes in the real world too."),
                BLANK,
                body("Living creatures do not cross. Only the world is shared.")
        )));

        out.add(new ArrayList<>(List.of(
                head("How you got here"),
                BLANK,
                item(ModItems.LIMBO_POTION.get(),
                        "Drink a Limbo Potion and you are sent here."),
                item(ModItems.VOLATILE_LIMBO_POTION.get(),
                        "Throw the volatile one to send everything near it."),
                BLANK,
                body("If you fall out of the world, you land here instead of dying. "
                        + "If you fall out of the Limbo, you land in the End, and that fall does kill you."),
                BLANK,
                body("You can also light a frame of fake obsidian. It opens a green portal. "
                        + "One block here is sixteen blocks at home.")
        )));

        out.add(new ArrayList<>(List.of(
                head("Arming yourself"),
                BLANK,
                item(ModItems.LIMBO_MEMBRANE.get(),
                        "Limbo Membrane drops from a Limbo Phantom."),
                item(ModItems.LIMBO_INGOT.get(),
                        "8 membranes and 1 Emerald Apple craft into 1 Limbo Ingot."),
                item(ModItems.LIMBO_SMITHING_TEMPLATE.get(),
                        "The template is rare. Look in village chests."),
                BLANK,
                item(ModItems.LIMBO_PICKAXE.get(),
                        "At a smithing table: the template, a netherite pickaxe, and one Limbo Ingot."),
                BLANK,
                body("Only that last step is smithing. The same three slots upgrade the other "
                        + "netherite tools and armour.")
        )));

        out.add(new ArrayList<>(List.of(
                head("The full armour set"),
                BLANK,
                body("Wear all four Limbo pieces and you get:"),
                BLANK,
                body("- no knockback"),
                body("- no fire or fall damage"),
                body("- harmful effects are cleared"),
                body("- phantoms leave you alone"),
                body("- you walk through bedrock"),
                BLANK,
                body("Press G to fire the banish beam. It recharges for 30 seconds.")
        )));

        out.add(new ArrayList<>(List.of(
                head("The Limbo Scythe"),
                BLANK,
                item(ModItems.LIMBO_SCYTHE.get(),
                        "Made from a Limbo Hoe, with amethyst, a golden apple, soul sand "
                        + "and a second template."),
                BLANK,
                body("It collects souls. Kill a creature with 20 hearts or more and the "
                        + "scythe keeps its soul. It holds eight."),
                BLANK,
                body("Spend a soul on a grave and the villager buried there comes back. "
                        + "Only defenders who fought ever get a grave.")
        )));

        out.add(new ArrayList<>(List.of(
                head("The Obliterator"),
                BLANK,
                item(ModItems.LIMBO_SWORD.get(),
                        "The Limbo Sword does 9 damage."),
                item(ModItems.OBLITERATOR.get(),
                        "The Obliterator does 14."),
                BLANK,
                body("That is all it does, until an Obliteration Furnace is burning somewhere "
                        + "in the world."),
                BLANK,
                body("After that, every hit marks the target. If a marked creature dies, "
                        + "that species stops spawning for as long as the furnace stays lit.")
        )));

        out.add(new ArrayList<>(List.of(
                head("What lives here"),
                BLANK,
                body("Limbo Phantoms. They are three times the normal size and they fly through bedrock."),
                BLANK,
                body("One will pick you up and carry you off through a wall."),
                BLANK,
                body("They hatch from the black and white eggs in the nests on the largest cubes. "
                        + "Break an egg without Silk Touch and you have made a phantom."),
                BLANK,
                body("Stay too long and you get Very Bad Omen. Carry it back to a village and the Limbo follows you.")
        )));

        out.add(new ArrayList<>(List.of(
                head("The Limbo Sage"),
                BLANK,
                body("A villager in a black robe. He works at the Village Brain Node, and each village has only one."),
                BLANK,
                body("He sells Limbo goods at high prices, from simple blocks up to enchanted Limbo tools. "
                        + "He never sells armour."),
                BLANK,
                body("He can defend himself. He throws a Volatile Limbo Potion at anything above 10 hearts.")
        )));

        // The first page tells the reader how to leave, so it is always the page shown when the
        // book opens.
        return out;
    }
}
