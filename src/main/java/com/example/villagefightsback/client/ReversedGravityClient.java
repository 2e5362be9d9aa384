package com.example.villagefightsback.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side half of Reversed Gravity: rolls the camera upside down for a while, easing
 * into the flip, holding it, and easing back out.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ReversedGravityClient {

    private ReversedGravityClient() {}

    /** Ticks left in the flip, counted in client ticks. */
    private static int ticksLeft;
    /** Ticks the current flip was started for - to know where the ease-in ends. */
    private static int totalTicks = 1;

    /** Ticks spent easing in and easing out. */
    private static final float EASE = 8f;

    /**
     * Starts a flip lasting {@code durationTicks}, or extends one already running. A shorter
     * request never cuts a longer flip short.
     */
    public static void begin(int durationTicks) {
        // Only the part of a request that runs past what is left is added. With 30 ticks left,
        // begin(100) adds 70, while begin(20) adds nothing.
        int more = Math.max(0, durationTicks - ticksLeft);
        // While a flip is running, totalTicks grows by the same amount as ticksLeft, so elapsed
        // time is unchanged and the ease-in does not start over. From idle, it restarts at the new
        // duration, at least 1.
        totalTicks = ticksLeft > 0 ? totalTicks + more : Math.max(1, durationTicks);
        ticksLeft += more;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counting only at END makes it one decrement per tick rather than two.
        if (event.phase != TickEvent.Phase.END) return;
        // Going back to 1 when the flip ends makes the next begin() start from idle.
        if (ticksLeft > 0 && --ticksLeft == 0) totalTicks = 1;
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (ticksLeft <= 0) return;

        // Where in the hold this frame sits: 0 or less once it has run out. The ease-in is
        // measured from the hold's front, the ease-out from its back, so the flip neither
        // lands nor returns with a jolt however long the hold is.
        float remaining = ticksLeft - (float) event.getPartialTick();
        float elapsed = totalTicks - remaining;
        // Takes the smaller of the ease-in and ease-out ramps, capped at 1. With totalTicks 100
        // and 4 ticks elapsed, f is 0.5; in mid-hold it is 1.
        float f = Math.min(1f, Math.min(elapsed / EASE, remaining / EASE));
        if (f <= 0f) return;
        // Smoothstep: 0.25 becomes 0.15625 and 0.5 stays 0.5, so the roll starts and stops gently.
        f = f * f * (3f - 2f * f);

        // Being upside down is being rolled a half-turn. Applying it as an offset on top of
        // the game's own roll, rather than as an override, keeps any roll the camera already had.
        event.setRoll(event.getRoll() + 180f * f);
    }
}
