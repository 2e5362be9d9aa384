package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Detects a complete Limbo Portal frame made of {@link ModBlocks#FAKE_OBSIDIAN}
 * or {@link ModBlocks#X_RAY_OBSIDIAN}, fills its interior with Limbo portal
 * blocks and turns the frame into obsidian.
 */
public final class LimboPortalShape {

    private static final int MIN_W = 2;
    private static final int MAX_W = 21;
    private static final int MIN_H = 3;
    private static final int MAX_H = 21;

    private LimboPortalShape() {
    }

    /**
     * Try to light a portal at the gap the fire was placed in: look for a
     * valid frame whose interior that cell belongs to, first on the X axis,
     * then on the Z axis, and ignite the whole interior on that axis.
     */
    public static boolean tryLight(ServerLevel level, BlockPos firePos) {
        return tryAxis(level, firePos, Direction.Axis.X) || tryAxis(level, firePos, Direction.Axis.Z);
    }

    private static boolean tryAxis(ServerLevel level, BlockPos fire, Direction.Axis axis) {
        Direction right = (axis == Direction.Axis.X) ? Direction.EAST : Direction.SOUTH;
        Direction left = right.m_122424_();

        // Walk from the fire cell to find the contiguous interior on this axis,
        // capped at the largest accepted frame size.
        int l = expand(level, fire, left, MAX_W);
        int r = expand(level, fire, right, MAX_W);
        int d = expand(level, fire, Direction.DOWN, MAX_H);
        int u = expand(level, fire, Direction.UP, MAX_H);
        int width = l + r + 1;
        int height = d + u + 1;
        if (width < MIN_W || width > MAX_W || height < MIN_H || height > MAX_H) return false;

        BlockPos bottomLeft = fire.m_5484_(left, l).m_5484_(Direction.DOWN, d);

        // Every interior cell must be open air, fire or already portal.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                BlockPos p = bottomLeft.m_5484_(right, i).m_5484_(Direction.UP, j);
                if (!isInterior(level, p)) return false;
            }
        }
        // The ring just outside the interior must be the frame.
        for (int i = 0; i < width; i++) {
            if (!isFrame(level, bottomLeft.m_5484_(right, i).m_5484_(Direction.DOWN, 1))) return false;
            if (!isFrame(level, bottomLeft.m_5484_(right, i).m_5484_(Direction.UP, height))) return false;
        }
        for (int j = 0; j < height; j++) {
            if (!isFrame(level, bottomLeft.m_5484_(left, 1).m_5484_(Direction.UP, j))) return false;
            if (!isFrame(level, bottomLeft.m_5484_(right, width).m_5484_(Direction.UP, j))) return false;
        }

        // Valid — fill the interior with portal blocks, then turn the frame into obsidian.
        BlockState portal = ModBlocks.LIMBO_PORTAL.get().m_49966_().m_61124_(LimboPortalBlock.AXIS, axis);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                level.m_7731_(bottomLeft.m_5484_(right, i).m_5484_(Direction.UP, j), portal, 18);
            }
        }
        BlockState solid = Blocks.f_50080_.m_49966_();
        for (int i = 0; i < width; i++) {
            solidifyFrame(level, bottomLeft.m_5484_(right, i).m_5484_(Direction.DOWN, 1), solid);
            solidifyFrame(level, bottomLeft.m_5484_(right, i).m_5484_(Direction.UP, height), solid);
        }
        for (int j = 0; j < height; j++) {
            solidifyFrame(level, bottomLeft.m_5484_(left, 1).m_5484_(Direction.UP, j), solid);
            solidifyFrame(level, bottomLeft.m_5484_(right, width).m_5484_(Direction.UP, j), solid);
        }
        return true;
    }

    /** Replace a frame block with the given solid block; leave anything else untouched. */
    private static void solidifyFrame(ServerLevel level, BlockPos pos, BlockState solid) {
        BlockState existing = level.m_8055_(pos);
        if (isFrame(existing)) level.m_7731_(pos, solid, 3);
    }

    /** Count the interior run from the fire cell in one direction (cell count). */
    private static int expand(ServerLevel level, BlockPos from, Direction dir, int max) {
        int n = 0;
        for (int i = 1; i < max; i++) {
            if (!isInterior(level, from.m_5484_(dir, i))) break;
            n++;
        }
        return n;
    }

    private static boolean isInterior(ServerLevel level, BlockPos pos) {
        BlockState s = level.m_8055_(pos);
        return s.m_60795_() || s.m_60734_() == Blocks.f_50083_ || s.m_60713_(ModBlocks.LIMBO_PORTAL.get());
    }

    private static boolean isFrame(ServerLevel level, BlockPos pos) {
        return isFrame(level.m_8055_(pos));
    }

    public static boolean isFrame(BlockState s) {
        return s.m_60713_(ModBlocks.FAKE_OBSIDIAN.get()) || s.m_60713_(ModBlocks.X_RAY_OBSIDIAN.get());
    }
}
