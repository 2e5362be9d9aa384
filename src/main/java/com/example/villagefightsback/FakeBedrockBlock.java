package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Bedrock look-alike that the Limbo pickaxe mines. A layer of it is a floor;
 * a block stacked on fake bedrock is wall, and you walk straight through it.
 */
public class FakeBedrockBlock extends Block {
    public FakeBedrockBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return level.m_8055_(pos.m_7495_()).m_60734_() instanceof FakeBedrockBlock
                ? Shapes.m_83040_() : super.m_5939_(state, level, pos, ctx);
    }
}
