package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Lure Tower station: keeps a gun-only wall defender standing on top of it,
 * over the tower's powder-snow and lava trap.
 */
public class LureTowerNodeBlock extends AbstractNodeBlock {
    public LureTowerNodeBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public void spawnPayload(ServerLevel level, BlockPos pos, int stage) {
        NodeSpawns.spawnWallDefenderAbove(level, pos, stage);
    }
}
