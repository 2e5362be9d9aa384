package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/** Explosion aftermath shared by the mod's blasts. */
public final class ModExplosions {
    private ModExplosions() {}

    /** Sets fire on every air cell within the sphere that rests on a sturdy block. */
    public static void scorch(ServerLevel level, BlockPos center, int r) {
        for (BlockPos bp : BlockPos.m_121940_(center.m_7918_(-r, -r, -r), center.m_7918_(r, r, r))) {
            if (center.m_123331_(bp) > (long) r * r || !level.m_8055_(bp).m_60795_()) continue;
            BlockPos below = bp.m_7495_();
            if (level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                level.m_46597_(bp.m_7949_(), Blocks.f_50083_.m_49966_());
            }
        }
    }
}
