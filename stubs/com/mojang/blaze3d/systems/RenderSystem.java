// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem.
package com.mojang.blaze3d.systems;

// nothing is drawn: the render state is only kept
public class RenderSystem {
    public static boolean blend, defaultBlendFunc;

    public static void enableBlend() { blend = true; }
    public static void defaultBlendFunc() { defaultBlendFunc = true; }
}
