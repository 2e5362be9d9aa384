// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem.
package com.mojang.blaze3d.systems;

// nothing is drawn
public class RenderSystem {
    /**
     * Empty here; the game's call enables OpenGL blending.
     */
    public static void enableBlend() { }
    public static void defaultBlendFunc() { }
}
