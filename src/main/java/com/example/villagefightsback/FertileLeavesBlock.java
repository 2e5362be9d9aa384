package com.example.villagefightsback;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Glowing leaves of the fertile trees. They hang on the mod's plain fertile
 * logs, so unlike vanilla leaves they never decay.
 */
public class FertileLeavesBlock extends Block {
    public FertileLeavesBlock(BlockBehaviour.Properties properties) { super(properties); }
}
