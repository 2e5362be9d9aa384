/*
 * A decorative block whose outline is an 8-pixel square footprint, 10 pixels tall, centred on the
 * block.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** An iron golem's head as a trophy: a head-sized block. */
public class IronGolemHeadBlock extends Block {
    private static final VoxelShape SHAPE = Block.m_49796_(4, 0, 4, 12, 10, 12);

    public IronGolemHeadBlock(BlockBehaviour.Properties properties) { super(properties); }

    /**
     * While the block has collision, the default collision box follows this shape as well.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }
}
