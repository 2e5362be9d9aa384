/*
 * Each random tick the tip counts the supplied stem blocks beneath it, then either moves itself up
 * or buds older copies onto free sides; its old spot becomes stem if anything grew, or else a dead
 * age-5 tip.
 */
package com.example.villagefightsback;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Tip of a fertile chorus. On random ticks it grows like the End's chorus,
 * but on any ground: up while its stem is short, then out into up to three
 * older branches, leaving stem behind; at age 5 (or with no room) it stops.
 */
public class FertileChorusFlowerBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 5);
    private static final Direction[] SIDES = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};

    private final Supplier<? extends Block> plant;

    public FertileChorusFlowerBlock(BlockBehaviour.Properties properties, Supplier<? extends Block> plant) {
        super(properties);
        this.plant = plant;
        m_49959_(f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.m_61143_(AGE);
        if (age >= 5) return;
        BlockPos up = pos.m_7494_();
        int stem = 0;
        while (stem < 4 && level.m_8055_(pos.m_6625_(stem + 1)).m_60713_(plant.get())) stem++;
        boolean grew = false;
        if (level.m_8055_(up).m_60795_() && level.m_8055_(up.m_7494_()).m_60795_()
                && (stem < 2 || stem < 4 && random.m_188503_(4) > 0)) {
            level.m_7731_(up, state, 2);
            grew = true;
        } else if (age < 4) {
            // One to three tries at random sides, with repeats allowed; each bud needs air beside
            // and below it, so it hangs free, and it is one age older than this tip.
            for (int i = 1 + random.m_188503_(3); i > 0; i--) {
                BlockPos side = pos.m_121945_(SIDES[random.m_188503_(4)]);
                if (level.m_8055_(side).m_60795_() && level.m_8055_(side.m_7495_()).m_60795_()) {
                    level.m_7731_(side, state.m_61124_(AGE, age + 1), 2);
                    grew = true;
                }
            }
        }
        // Flag 2 updates clients without notifying neighbours.
        level.m_7731_(pos, grew ? plant.get().m_49966_() : state.m_61124_(AGE, 5), 2);
    }
}
