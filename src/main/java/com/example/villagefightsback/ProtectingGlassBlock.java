/*
 * A plain block whose only state is a six-way FACING property, with NORTH as the default. Beyond
 * the properties it is built with, it adds no behaviour of its own.
 */
package com.example.villagefightsback;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * The pane of a wall defender's glass shell. Each pane faces away from the
 * turret it shields.
 */
public class ProtectingGlassBlock extends Block {
    public static final DirectionProperty FACING = DirectionProperty.m_156003_("facing", Direction.values());

    public ProtectingGlassBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // FACING must get a default here because m_7926_ adds it to the state definition. A pane
        // whose placer never sets FACING stays NORTH.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }
}
