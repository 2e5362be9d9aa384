package com.example.villagefightsback;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The outer (obsidian) wall's gate, and the frame a Limbo portal is lit in;
 * passes like {@link FakeCobblestoneBlock}.
 */
public class FakeObsidianBlock extends FakeCobblestoneBlock {
    public FakeObsidianBlock(BlockBehaviour.Properties properties) { super(properties); }
}
