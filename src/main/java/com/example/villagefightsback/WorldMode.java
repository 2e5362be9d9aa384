package com.example.villagefightsback;

/**
 * The world modes offered on a new world: each names one setting of the three infection flags
 * (block infection, mob infection, emerald infestation).
 */
public enum WorldMode {
    FULL(0, "Full Infestation: land, mobs and emerald life", true, true, true),
    FERTILE(1, "Fertile Land: the village spreads over the land", true, false, false),
    EMERALD(2, "Emerald Plague: emerald mobs, no land change", false, true, true),
    DEFENCE(3, "Village Defence: no infection at all", false, false, false);

    private final int id;
    private final String title;
    private final boolean block;
    private final boolean mob;
    private final boolean emerald;

    WorldMode(int id, String title, boolean block, boolean mob, boolean emerald) {
        this.id = id;
        this.title = title;
        this.block = block;
        this.mob = mob;
        this.emerald = emerald;
    }

    public int id() {
        return id;
    }

    public String title() {
        return title;
    }

    public boolean blockInfection() {
        return block;
    }

    public boolean mobInfection() {
        return mob;
    }

    public boolean emeraldInfestation() {
        return emerald;
    }

    /** The mode with this id, or null for an unknown id. */
    public static WorldMode byId(int id) {
        for (WorldMode m : VALUES) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** The mode with exactly these flags, or null for a custom combination. */
    public static WorldMode matching(boolean block, boolean mob, boolean emerald) {
        for (WorldMode m : VALUES) {
            if (m.block == block && m.mob == mob && m.emerald == emerald) {
                return m;
            }
        }
        return null;
    }

    private static final WorldMode[] VALUES = values();
}
