package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Barracks station: when placed and once a period it musters a squad of
 * guards, one more than the village's stage (upgraded from stage 3).
 */
public class BarracksNodeBlock extends AbstractNodeBlock {
    public BarracksNodeBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public void spawnPayload(ServerLevel level, BlockPos pos, int stage) {
        for (int i = 0; i <= stage; i++) NodeSpawns.spawnGuard(level, pos, stage);
    }
}
