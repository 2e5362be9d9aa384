// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence.
package net.minecraft.util;

public class FormattedCharSequence {
}
