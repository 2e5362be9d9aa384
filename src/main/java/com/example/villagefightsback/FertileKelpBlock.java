/*
 * On each random tick, with a 14% chance and water directly above, the kelp counts itself plus the
 * kelp column beneath it, and adds one more block on top unless the column already reaches 16.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Glowing kelp of the infection: one block kind that grows up through water, up to 16 tall. */
public class FertileKelpBlock extends Block {
    private static final int MAX_HEIGHT = 16;
    private static final float GROWTH_CHANCE = 0.14F;

    public FertileKelpBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockPos up = pos.m_7494_();
        if (random.m_188501_() >= GROWTH_CHANCE || !level.m_8055_(up).m_60713_(Blocks.f_49990_)) return;
        // Starts at 1 for this block: a column of 15 measures 15 and grows to 16, while a column
        // of 16 stops.
        int height = 1;
        while (height < MAX_HEIGHT && level.m_8055_(pos.m_6625_(height)).m_60713_(this)) height++;
        if (height < MAX_HEIGHT) level.m_7731_(up, m_49966_(), 3);
    }
}
