/*
 * The block side of the memorial stores only a horizontal facing in its state and picks a narrow
 * shape aligned to that facing. It hands the occupant and epitaph to a MemorialBlockEntity made
 * for each placed block. The rotation and mirror overrides map the stored facing through the given
 * transform.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Memorial — a small directional headstone whose block entity can hold one
 * buried occupant and an epitaph. A scythe used on an occupied Memorial raises
 * the occupant and breaks the headstone.
 */
public class MemorialBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Both shapes are 10 wide, 4 deep and 12 tall in sixteenths of a block: SHAPE_NS spans x 3 to
     * 13 and z 6 to 10, and SHAPE_EW is the same turned a quarter.
     */
    private static final VoxelShape SHAPE_NS = Block.m_49796_(3, 0, 6, 13, 12, 10);
    private static final VoxelShape SHAPE_EW = Block.m_49796_(6, 0, 3, 10, 12, 13);

    public MemorialBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is the facing of the default state, used wherever that state is taken without a
        // placement.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be registered here, or each m_61124_ call that sets it would throw.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction facing = state.m_61143_(FACING);
        // NORTH and SOUTH lie on the Z axis and use SHAPE_NS; EAST and WEST use SHAPE_EW.
        return facing.m_122434_() == Direction.Axis.Z ? SHAPE_NS : SHAPE_EW;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Returns MODEL because BaseEntityBlock's own choice is INVISIBLE, which would leave the
        // block undrawn.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed memorial gets its own entity, which is where the occupant and epitaph are
        // stored.
        return new MemorialBlockEntity(pos, state);
    }
}
