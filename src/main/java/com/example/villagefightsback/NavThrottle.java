package com.example.villagefightsback;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * Throttled navigation: a mob's path is asked for again at most every {@value #REPATH_TICKS}
 * ticks, unless its navigation has come to an end, so a moving target does not cost a path a tick.
 */
public final class NavThrottle {
    /**
     * Static helpers only; never instantiated.
     */
    private NavThrottle() {}

    /**
     * Example: a path asked for at tick 100 leaves the next one free from tick 110.
     */
    private static final int REPATH_TICKS = 10;
    /** Per mob: the tick count from which it may ask for a new path. */
    private static final Map<Mob, Integer> NEXT = new WeakHashMap<>();

    /** Walks toward the (moving) target. */
    public static void follow(Mob mob, Entity target, double speed) {
        goTo(mob, target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
    }

    /** Walks toward the point. */
    public static void goTo(Mob mob, double x, double y, double z, double speed) {
        // Weak keys, so a mob gone from the world does not stay pinned in the map by its entry.
        Integer next = NEXT.get(mob);
        // Skips only while the window is open and the current navigation is still running. A first
        // call, or a finished path, always asks at once.
        if (next != null && mob.f_19797_ < next && !mob.m_21573_().m_26571_()) return;
        // The window restarts only when a path is actually asked for, not on skipped calls.
        NEXT.put(mob, mob.f_19797_ + REPATH_TICKS);
        mob.m_21573_().m_26519_(x, y, z, speed);
    }
}
