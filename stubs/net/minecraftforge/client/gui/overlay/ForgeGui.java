// Stand-in for Forge's net.minecraftforge.client.gui.overlay.ForgeGui.
package net.minecraftforge.client.gui.overlay;

// The HUD handed to each overlay; it draws nothing of its own.
public class ForgeGui {
}
