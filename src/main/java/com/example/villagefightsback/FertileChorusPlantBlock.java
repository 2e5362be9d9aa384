package com.example.villagefightsback;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stem of a fertile chorus, grown by its flower on any ground. When a stem
 * piece goes, the chorus it carried (above it, or hanging off its sides) falls with it.
 */
public class FertileChorusPlantBlock extends Block {
    private final Supplier<? extends Block> flower;

    public FertileChorusPlantBlock(BlockBehaviour.Properties properties, Supplier<? extends Block> flower) {
        super(properties);
        this.flower = flower;
    }

    private boolean isChorus(BlockState s) {
        return s.m_60713_(this) || s.m_60713_(flower.get());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        super.m_6810_(state, level, pos, newState, moving);
        if (level.f_46443_ || isChorus(newState)) return;
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            if (d != Direction.DOWN && isChorus(level.m_8055_(n))
                    && (d == Direction.UP || level.m_8055_(n.m_7495_()).m_60795_())) level.m_46961_(n, true);
        }
    }
}
