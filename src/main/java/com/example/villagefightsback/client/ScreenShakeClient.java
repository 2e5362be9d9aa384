package com.example.villagefightsback.client;

import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client half of the screen shake: jolts the camera's roll back and forth, dying away over the shake's time. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ScreenShakeClient {

    private ScreenShakeClient() {}

    /** Degrees of roll at the start of a shake of intensity 1. */
    private static final float DEGREES = 2.5F;

    private static float intensity;
    private static int ticksLeft;
    /** Ticks the current shake started with, the base of its fade. */
    private static int totalTicks = 1;

    /** Starts a shake; on top of a running one, the stronger and the longer win. */
    public static void begin(float strength, int durationTicks) {
        intensity = ticksLeft > 0 ? Math.max(intensity, strength) : strength;
        ticksLeft = Math.max(ticksLeft, durationTicks);
        totalTicks = Math.max(1, ticksLeft);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && ticksLeft > 0) ticksLeft--;
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (ticksLeft <= 0) return;
        float remaining = ticksLeft - (float) event.getPartialTick();
        float amplitude = intensity * DEGREES * Math.max(0F, remaining) / totalTicks;
        // A fast swing, about one way and back each two ticks.
        event.setRoll(event.getRoll() + amplitude * Mth.m_14031_((totalTicks - remaining) * 3.0F));
    }
}
