/*
 * A bush-type tuft whose survival test asks only for a sturdy top face beneath, not for any
 * particular soil.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Glowing grass tuft of the infection: grows on any solid top, fertile ground included. */
public class FertileGrassBlock extends BushBlock {
    /**
     * Outline is 12 pixels wide and 13 tall, centred in the block.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(2, 0, 2, 14, 13, 14);

    public FertileGrassBlock(BlockBehaviour.Properties properties) { super(properties); }

    /**
     * Checked on placement and when neighbours change; the tuft breaks once the block below stops
     * offering a sturdy upward face.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }
}
