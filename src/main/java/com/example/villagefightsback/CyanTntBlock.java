package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Cyan TNT — a Blue TNT variant that places a grand house (one of
 * HousePlacer.BIG_HOUSES). If no big house fits, it falls back to a small
 * house via {@link #fallback}.
 */
public class CyanTntBlock extends BlueTntBlock {

    /**
     * RADII starts at this clearance (12) and grows in steps of 8, so the first search ring is
     * exactly one clearance out.
     */
    public static final int CLEARANCE = 12;

    private static final int[] RADII = {12, 20, 28, 36};

    public CyanTntBlock(BlockBehaviour.Properties properties) {
        super(properties, () -> HousePlacer.BIG_HOUSES, CLEARANCE, RADII);
    }

    @Override
    protected BlockPos fallback(ServerLevel sl, BlockPos at, Direction doorFacing) {
        ResourceLocation small = HousePlacer.HOUSES[sl.f_46441_.m_188503_(HousePlacer.HOUSES.length)];
        // The exact spot is tried first; the search radii only run if that placement fails.
        BlockPos spot = HousePlacer.place(sl, at, doorFacing, small)
                ? at : relocate(sl, at, doorFacing, small, new int[]{6, 10, 14, 18}, 8);
        // A null spot means both placement and relocation failed, so nothing is logged and null
        // goes back to the caller.
        if (spot != null) {
            TheVillageFightsBack.LOGGER.info(
                    "[The Village Fights Back] Cyan TNT at {} found no room for a grand house; built {} instead.",
                    at, small.m_135815_());
        }
        return spot;
    }

    @Override
    protected String label() {
        return "Cyan TNT";
    }
}
