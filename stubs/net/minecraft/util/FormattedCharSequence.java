// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence.
package net.minecraft.util;

// One laid-out line of text.
public class FormattedCharSequence {
    public final String text;

    public FormattedCharSequence(String text) { this.text = text; }
}
