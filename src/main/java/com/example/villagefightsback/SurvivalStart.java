package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * The Survival counterpart of the starter bell: a buried starter cache near the player, recorded in
 * SurvivalCache.
 */
public final class SurvivalStart {

    /** How far from the player the cache is buried. */
    private static final int MIN_DIST = 40;
    private static final int MAX_DIST = 100;

    /** How many blocks below the generated surface the cache is buried. */
    private static final int BURY_DEPTH = 4;

    private SurvivalStart() {}

    /**
     * Promises the player a starter cache near them. Returns false if no spot was found, so the caller
     * can fall back to the bell.
     */
    public static boolean give(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos spot = findSpot(level, player.m_20183_());
        if (spot == null) {
            TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] found nowhere to bury the Survival starter cache near {}; falling back to the bell.",
                    player.m_20183_());
            return false;
        }
        SurvivalCache.get(level).promise(level, spot, player.m_20148_());
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] Survival starter cache promised at {} for {}.",
                spot, player.m_36316_().getName());
        return true;
    }

    /**
     * Tries twelve random points between MIN_DIST and MAX_DIST blocks away. A point whose surface lies above
     * sea level is taken at once; otherwise the first usable point is returned, or null if there was none.
     */
    private static BlockPos findSpot(ServerLevel level, BlockPos from) {
        ChunkGenerator gen = level.m_7726_().m_8481_();
        RandomState rs = level.m_7726_().m_214994_();
        int floor = level.m_141937_();
        BlockPos wetOrShallow = null;

        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            int dist = MIN_DIST + level.f_46441_.m_188503_(MAX_DIST - MIN_DIST);
            int x = from.m_123341_() + (int) Math.round(Math.cos(angle) * dist);
            int z = from.m_123343_() + (int) Math.round(Math.sin(angle) * dist);

            int surface = gen.m_214096_(x, z, Heightmap.Types.WORLD_SURFACE_WG, level, rs);
            if (surface > floor + 1) {
                BlockPos cand = new BlockPos(x, Math.max(floor + 1, surface - BURY_DEPTH), z);
                if (surface > level.m_5736_()) return cand;
                if (wetOrShallow == null) wetOrShallow = cand;
            }
        }
        return wetOrShallow;
    }
}
