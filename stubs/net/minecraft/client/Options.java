// Stand-in for Minecraft's net.minecraft.client.Options.
package net.minecraft.client;

public class Options {
    // F1: the HUD is hidden
    public boolean f_92062_;
}
