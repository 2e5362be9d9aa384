package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Iron Factory station: when placed and once a period it builds a golem of
 * the village's tier (iron, Defender from stage 2, Gigachad at 4).
 */
public class GolemFactoryNodeBlock extends AbstractNodeBlock {
    public GolemFactoryNodeBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public void spawnPayload(ServerLevel level, BlockPos pos, int stage) {
        // The stage passes on unchanged; NodeSpawns.spawnGolem picks the tier.
        NodeSpawns.spawnGolem(level, pos, stage);
    }
}
