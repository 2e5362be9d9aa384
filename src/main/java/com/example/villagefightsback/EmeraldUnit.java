package com.example.villagefightsback;

/**
 * Marks a mob of the emerald faction. Passive units are the ones that are passive in vanilla and
 * are armed by {@link EmeraldMobs#addEmeraldGoals}.
 */
public interface EmeraldUnit {
    boolean emeraldPassive();
}
