package com.example.villagefightsback;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The stage-4 dome's glass: clear like glass, but as hard to break and as
 * blast-proof as its properties make it; nothing spawns on it.
 */
public class ReinforcedGlassBlock extends Block {
    /**
     * All hardness, blast resistance and spawn rules come from the properties passed in.
     */
    public ReinforcedGlassBlock(BlockBehaviour.Properties properties) { super(properties); }
}
