package com.example.villagefightsback.client;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;

/** The Limbo's look: a dark world, thick with fog that is nearly black whatever the time. */
public class LimboDimensionEffects extends DimensionSpecialEffects {
    /** How much of the usual fog colour is left. */
    private static final double DARKNESS = 0.15;

    /** No clouds and no ground below the drifting chunks: the sky is not drawn. */
    public LimboDimensionEffects() {
        super(Float.NaN, false, SkyType.NONE, false, false);
    }

    @Override
    public Vec3 m_5927_(Vec3 fogColor, float brightness) {
        return fogColor.m_82490_(DARKNESS);
    }

    @Override
    public boolean m_5781_(int x, int z) {
        return true;
    }
}
