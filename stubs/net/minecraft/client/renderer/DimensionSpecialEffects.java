// Stand-in for Minecraft's net.minecraft.client.renderer.DimensionSpecialEffects.
package net.minecraft.client.renderer;

import net.minecraft.world.phys.Vec3;

// A dimension's sky and fog look; the sky, clouds and lightmap are not drawn, so its settings are not kept.
public abstract class DimensionSpecialEffects {
    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) { }

    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

    public abstract boolean m_5781_(int x, int z);

    public enum SkyType { NONE, NORMAL, END }
}
