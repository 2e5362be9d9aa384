package com.example.villagefightsback;

import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * The mod's own path type, made before any block is registered: the village gate (the fake
 * cobblestone and fake obsidian of the walls). Strangers path around a gate as around a wall;
 * village mobs may walk through it, as {@link VillageEvents} clears their malus.
 */
public final class ModPathTypes {
    private ModPathTypes() {}

    public static BlockPathTypes VILLAGE_GATE;

    public static void init() {
        // The guard lets a second call keep the first type instead of creating another with the
        // same name; a malus of -1 blocks the path.
        if (VILLAGE_GATE == null) VILLAGE_GATE = BlockPathTypes.create("THEVILLAGEFIGHTSBACK_VILLAGE_GATE", -1.0F);
    }
}
