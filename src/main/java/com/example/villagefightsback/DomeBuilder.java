package com.example.villagefightsback;

import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The stage-4 glass dome: a reinforced-glass cap over the whole wall footprint, rising from the
 * top of the wall, with a curtain from each wall column's top up to the cap so nothing flies in.
 * Only replaceable blocks are turned to glass; the village itself is never cut.
 */
public final class DomeBuilder {
    private DomeBuilder() {}

    /** The cap rises half its radius above the wall top, at least 6 and at most 40 blocks. */
    private static final double MIN_RISE = 6, MAX_RISE = 40;

    public static void build(ServerLevel level, WallPlan plan, BlockPos brainNodePos) {
        Map<Long, Integer> tops = new HashMap<>();          // wall column (x,z) -> highest wall block
        int top = brainNodePos.m_123342_();
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        for (WallBlock wb : plan.blocks()) {
            BlockPos p = wb.pos();
            tops.merge(column(p.m_123341_(), p.m_123343_()), p.m_123342_(), Math::max);
            top = Math.max(top, p.m_123342_());
            minX = Math.min(minX, p.m_123341_()); maxX = Math.max(maxX, p.m_123341_());
            minZ = Math.min(minZ, p.m_123343_()); maxZ = Math.max(maxZ, p.m_123343_());
        }
        if (tops.isEmpty()) return;
        double cx = (minX + maxX) / 2.0, cz = (minZ + maxZ) / 2.0;
        double r = 1;
        for (long c : tops.keySet()) r = Math.max(r, Math.hypot(unpackX(c) - cx, unpackZ(c) - cz));
        double rise = Math.max(MIN_RISE, Math.min(MAX_RISE, r / 2));
        BlockState glass = ModBlocks.REINFORCED_GLASS.get().m_49966_();
        int capBase = top + 1;
        for (int x = minX; x <= maxX; x++)
            for (int z = minZ; z <= maxZ; z++) {
                if (!plan.contains(new BlockPos(x, 0, z))) continue;
                int h = height(x, z, cx, cz, r, rise, capBase);
                // A wall column gets a curtain from its top; a cap cell closes the step to its lowest neighbour.
                Integer wallTop = tops.get(column(x, z));
                int from = wallTop != null ? wallTop + 1 : h;
                if (wallTop == null)
                    for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}})
                        if (plan.contains(new BlockPos(x + d[0], 0, z + d[1])))
                            from = Math.min(from, height(x + d[0], z + d[1], cx, cz, r, rise, capBase) + 1);
                for (int y = from; y <= h; y++) {
                    BlockPos p = new BlockPos(x, y, z);
                    if (level.m_46749_(p) && level.m_8055_(p).m_247087_()) level.m_7731_(p, glass, 3);
                }
            }
    }

    /** Cap height of a column: an ellipsoid over the footprint's centre. */
    private static int height(int x, int z, double cx, double cz, double r, double rise, int capBase) {
        double d = Math.min(1.0, Math.hypot(x - cx, z - cz) / r);
        return capBase + (int) Math.round(rise * Math.sqrt(1 - d * d));
    }

    private static long column(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }
    private static int unpackX(long c) { return (int) (c >> 32); }
    private static int unpackZ(long c) { return (int) c; }
}
