/*
 * Shows a paged help book whose text depends on the world-creation difficulty code and which also
 * shows the reputation number passed in when it opened. show builds the screen, and the
 * constructor builds every page at once through buildPages, so the content never changes while the
 * book is open. The init method places the panel and buttons from the current window size, and
 * turn moves the page index that render then reads. Codes 2 and 3 get a single page and no arrows.
 * Code 0 gets five pages and every other code gets six.
 */
package com.example.villagefightsback.client;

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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * The reputation book: a plain instruction sheet, split into pages. The difficulty picked at
 * world creation changes what it says.
 */
public class ReputationBookScreen extends Screen {

    /** One visual row: a line of text with an optional icon in the gutter beside it. */
    private record Line(Component text, ItemStack icon) {}

    /**
     * Fixed panel size in GUI pixels, centred in the window by init.
     */
    private static final int PANEL_W = 244;
    private static final int PANEL_H = 194;
    private static final int MARGIN = 12;

    /**
     * Kept as given; the pages are built from it once in the constructor.
     */
    private final int difficulty;
    /** Where the player's village reputation stood when the book was opened. */
    private final int reputation;

    /** Room an item icon takes beside its line. */
    private static final int ICON_W = 20;
    /**
     * Height an icon row takes at the least, so a one-line label (10 pixels) still clears its
     * 16-pixel item icon.
     */
    private static final int ICON_H = 18;
    /**
     * Each inner list is one page of rows, drawn top to bottom.
     */
    private final List<List<Line>> pages;
    /**
     * Top-left corner of the panel, recomputed by init whenever the layout is rebuilt.
     */
    private int leftPos;
    private int topPos;
    /**
     * Zero-based index into pages; a field, so it survives init being run again on a resize.
     */
    private int page;

    private ReputationBookScreen(int difficulty, int reputation) {
        super(Component.m_237113_("Reputation"));
        this.difficulty = difficulty;
        this.reputation = reputation;
        // Built here rather than in init, so rebuilding the layout does not rebuild the text.
        this.pages = buildPages(difficulty);
    }

    public static void show(int difficulty, int reputation) {
        Minecraft.m_91087_().m_91152_(new ReputationBookScreen(difficulty, reputation));
    }

    @Override
    protected void m_7856_() {
        // With PANEL_W 244 in a 400-pixel-wide window this puts the panel at x 78.
        leftPos = (this.f_96543_ - PANEL_W) / 2;
        topPos = (this.f_96544_ - PANEL_H) / 2;
        // One-page books (Hostile and code 3) get no arrows, only Close.
        if (pages.size() > 1) {
            m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> turn(-1))
                    .m_252987_(leftPos + MARGIN, topPos + PANEL_H - 26, 24, 18).m_253136_());
            // Right arrow mirrors the left one: 24 wide, MARGIN in from the right edge.
            m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> turn(1))
                    .m_252987_(leftPos + PANEL_W - MARGIN - 24, topPos + PANEL_H - 26, 24, 18).m_253136_());
        }
        // Close sits centred between the arrows: 60 wide starting 30 left of the panel's middle,
        // so x from 92 to 152 inside the panel.
        m_142416_(Button.m_253074_(Component.m_237113_("Close"), b -> m_7379_())
                .m_252987_(leftPos + PANEL_W / 2 - 30, topPos + PANEL_H - 26, 60, 18).m_253136_());
    }

    /**
     * Clamps rather than wraps: with six pages, 5 + 1 stays 5 and 0 - 1 stays 0.
     */
    private void turn(int by) {
        page = Math.max(0, Math.min(pages.size() - 1, page + by));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Background first, so the panel and text draw over it.
        m_280273_(g);

        // Panel.
        g.m_280509_(leftPos - 1, topPos - 1, leftPos + PANEL_W + 1, topPos + PANEL_H + 1, 0xFF1A1A1F);
        // The darker rectangle before this is one pixel larger on every side, which leaves a
        // one-pixel border around this one.
        g.m_280509_(leftPos, topPos, leftPos + PANEL_W, topPos + PANEL_H, 0xFF2A2A33);

        Component title = Component.m_237113_("Reputation")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD);
        g.m_280614_(this.f_96547_, title, leftPos + MARGIN, topPos + 10, 0xFFFFFFFF, false);

        // Where the player stood at the instant the book was opened.
        String standing = "You: " + reputation;
        // Right-aligned by subtracting the text width from the panel's inner right edge.
        g.m_280614_(this.f_96547_, Component.m_237113_(standing).m_130940_(ChatFormatting.GOLD),
                leftPos + PANEL_W - MARGIN - this.f_96547_.m_92895_(standing), topPos + 10, 0xFFFFFFFF, false);

        // Rows start 30 pixels down, below the title line.
        int y = topPos + 30;
        for (Line line : pages.get(page)) {
            // Matches BLANK, or any other row with empty text and no icon, and gives it 5 pixels
            // instead of a full text row.
            if (line.text().getString().isEmpty() && line.icon() == null) {
                y += 5; // blank spacer
                continue;
            }
            boolean hasIcon = line.icon() != null;
            int rowTop = y;
            // Drawn 4 pixels above the text line so the 16-pixel icon sits roughly centred on it.
            if (hasIcon) g.m_280480_(line.icon(), leftPos + MARGIN, y - 4);
            int x = leftPos + MARGIN + (hasIcon ? ICON_W : 0);
            // Text wraps to the panel's inner width: 244 - 24 = 220 pixels, or 200 when an icon
            // takes the gutter.
            int maxWidth = PANEL_W - 2 * MARGIN - (hasIcon ? ICON_W : 0);
            // Each wrapped piece moves y down 10, so a long paragraph pushes later rows down.
            for (FormattedCharSequence wrapped : this.f_96547_.m_92923_(line.text(), maxWidth)) {
                g.m_280649_(this.f_96547_, wrapped, x, y, 0xFFFFFFFF, false);
                y += 10;
            }
            // A label that wraps to two lines (20 pixels) already exceeds ICON_H and keeps its own
            // height.
            if (hasIcon) y = Math.max(y, rowTop + ICON_H);
        }

        if (pages.size() > 1) {
            // One-based for display: index 0 of 6 reads "1 / 6".
            String n = (page + 1) + " / " + pages.size();
            g.m_280614_(this.f_96547_, Component.m_237113_(n).m_130940_(ChatFormatting.DARK_GRAY),
                    leftPos + (PANEL_W - this.f_96547_.m_92895_(n)) / 2, topPos + PANEL_H - 40, 0xFF555555, false);
        }

        // Runs last so the buttons added in init draw on top of the panel.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while the book is open.
        return false;
    }

    /* ---------------------------- content ---------------------------- */

    // Tiny builders keep the page text readable.
    private static Line head(String s) { return new Line(Component.m_237113_(s).m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), null); }
    /**
     * Each builder makes a row with no icon; they differ only in colour and style.
     */
    private static Line body(String s) { return new Line(Component.m_237113_(s).m_130940_(ChatFormatting.WHITE), null); }
    private static Line good(String s) { return new Line(Component.m_237113_(s).m_130940_(ChatFormatting.GREEN), null); }
    private static Line bad(String s) { return new Line(Component.m_237113_(s).m_130940_(ChatFormatting.RED), null); }
    /**
     * Takes any mix of colours and styles, as the code 3 page uses.
     */
    private static Line styled(String s, ChatFormatting... styles) { return new Line(Component.m_237113_(s).m_130944_(styles), null); }
    /**
     * The only builder that sets an icon, a one-item stack of the given item shown in the gutter.
     */
    private static Line item(ItemLike what, String label) {
        return new Line(Component.m_237113_(label).m_130940_(ChatFormatting.WHITE), new ItemStack(what));
    }
    /** A short blank spacer between lines. */
    private static final Line BLANK = new Line(Component.m_237113_(""), null);

    /**
     * Codes 2 and 3 return early with a single page; every other value falls through to the full
     * book.
     */
    private static List<List<Line>> buildPages(int difficulty) {
        List<List<Line>> out = new ArrayList<>();

        if (difficulty == 2) {
            // Hostile: one accusatory page, no reputation system explained.
            out.add(List.of(
                    bad("You picked Hostile difficulty. You will remain forever "
                            + "an enemy of the village. Sorry!")
            ));
            // Returning here skips every page below, so Hostile players see none of the earning or
            // losing rules.
            return out;
        }

        if (difficulty == 3) {
            // The book turns on the player: one short, mocking page.
            out.add(List.of(
                    styled("HAHAHAHAHAHAHAHAHAHA", ChatFormatting.DARK_RED, ChatFormatting.BOLD),
                    BLANK,
                    styled("You're so cooked. SO COOKED.", ChatFormatting.DARK_RED),
                    BLANK,
                    styled("Run, you fool", ChatFormatting.DARK_RED, ChatFormatting.ITALIC)
            ));
            // Same early return as Hostile: one page, no pagination.
            return out;
        }

        // Of the values that reach this line, only 0 makes it true; 1 and any other value get the
        // Neutral text and the losing pages.
        boolean noExpiry = (difficulty == 0 || difficulty == 3);

        // Page 1: what the number is.
        List<Line> numberPage = new ArrayList<>(List.of(
                head("What the village thinks of you"),
                BLANK,
                body("The village keeps a number. It goes up when you are useful to it "
                        + "and down when you are not, and everything it decides about you "
                        + "it decides from that number."),
                BLANK,
                body("It is not a timer and it does not wash off: no milk, no totem, "
                        + "no death will change where you stand.")
        ));
        // The page's closing line is chosen by difficulty; the rest of the page is shared.
        if (noExpiry) {
            numberPage.add(BLANK);
            numberPage.add(good("On Peaceful you start at 200"
                    + " -- already a Hero of the Village -- and it can never fall below zero. "
                    + "The village will never turn on you, whatever you do."));
        } else {
            numberPage.add(BLANK);
            numberPage.add(body("On Neutral it starts at zero, and there is no bound in either direction."));
        }
        // First page in the book for every difficulty that reaches here.
        out.add(numberPage);

        // Page 2: the ways to earn reputation.
        List<Line> earningPage = new ArrayList<>(List.of(
                head("Earning it"),
                BLANK,
                good("+2   every trade with a villager"),
                good("+5   killing something the village would fight"),
                good("+1   every emerald fed to the brain node"),
                BLANK,
                body("At sunset the brain node will name the biggest threat near it "
                        + "and pay its full health in points to whoever brings it down. "
                        + "Ten minutes, and it must be your kill."),
                BLANK,
                body("Nothing under 75"
                        + " health is worth naming, and the village will not hire you "
                        + "while General Darius is already out.")
        ));
        // Second page, the same whatever the difficulty.
        out.add(earningPage);

        // The metal each stage asks for.
        out.add(new ArrayList<>(List.of(
                head("The metal tribute"),
                BLANK,
                body("In the Survival experience, emeralds alone no longer raise a village. "
                        + "Each stage also asks for metal, fed to the brain node the same way:"),
                BLANK,
                item(Items.f_42616_, "Emeralds: every stage, as always."),
                item(Items.f_151052_,
                        "Stage 1 -> 2:  8 copper ingots"),
                item(Items.f_42417_,
                        "Stage 2 -> 3:  8 copper, 8 gold ingots"),
                item(ModItems.LIMBO_INGOT.get(),
                        "Stage 3 -> 4:  8 copper, 8 gold, 1 Limbo ingot")
        )));

        // The ways to lose it.
        if (!noExpiry) {
            // Fourth page on Neutral; Peaceful gets the shorter Forgetting page in its place.
            out.add(new ArrayList<>(List.of(
                    head("Losing it"),
                    BLANK,
                    bad("-20   striking any villager, guard or golem"),
                    bad("-60   killing a villager, on top of the blow"),
                    bad("-10   every stack taken from a village chest"),
                    bad("-50   mining the village's iron, gold, diamond"),
                    bad("        or emerald blocks"),
                    bad("-50   breaking a village chest open"),
                    bad("-500  swinging at the brain node"),
                    BLANK,
                    body("Every sunset the number moves one tenth back toward zero. "
                            + "The village forgets, slowly, in both directions.")
            )));
        } else {
            // Peaceful: nothing costs reputation, but it still drifts back toward zero.
            out.add(new ArrayList<>(List.of(
                    head("Forgetting"),
                    BLANK,
                    body("Every sunset the number moves one tenth back toward zero. "
                            + "Standing has to be kept up, not just reached.")
            )));
        }

        // The hero levels.
        List<Line> heroPage = new ArrayList<>(List.of(
                head("Hero of the Village"),
                BLANK,
                good("100    Hero I"),
                good("200    Hero II"),
                good("300    Hero III"),
                good("400    Hero IV"),
                good("500    Hero V"),
                BLANK,
                body("Every level buys better prices from every villager. "
                        + "At Hero I the village trusts you with its chests; "
                        + "at Hero V, with its metal.")
        ));
        // Hero levels are the fifth page in both variants.
        out.add(heroPage);

        // When the village turns against you.
        if (!noExpiry) {
            // Only the Neutral book gets this sixth page, since Peaceful reputation cannot fall
            // below zero.
            out.add(new ArrayList<>(List.of(
                    head("The other direction"),
                    BLANK,
                    bad("-100   Enemy of the Village"),
                    body("Every defender it has will attack you on sight. "
                            + "Nothing else will: hit a villager once and you have paid for "
                            + "it, not declared war."),
                    BLANK,
                    bad("-500   Enemy of the Village II"),
                    body("At every sunset the village raises a raid and sends it after you, "
                            + "wherever you are. It stops when you climb back above "
                            + "-500."),
                    BLANK,
                    body("Die with a negative number and it returns to zero. " +
                            "The village considers the matter settled.")
            )));
        }

        // Each page is a list of rows, which render walks for the current page index.
        return out;
    }
}
