// Stand-in for Minecraft's net.minecraft.ChatFormatting.
package net.minecraft;

/**
 * Fewer constants than Minecraft's enum, which also has BLACK, RESET and more.
 */
public enum ChatFormatting {
    DARK_GREEN, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE, BOLD, ITALIC;
}
