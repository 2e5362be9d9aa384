package com.example.villagefightsback;

import com.example.villagefightsback.infection.MarkerZones;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The No-Build Sign: marks a protected zone.
 *
 * Placing it registers a zone at its position for the placer's UUID in {@link MarkerZones};
 * removing it removes the zone. It attaches to floors and walls, never to ceilings.
 */
public class NoBuildSignBlock extends FaceAttachedHorizontalDirectionalBlock {

    // Shapes per attach face. Floor: a 10x16x4 post, turned by facing.
    private static final VoxelShape FLOOR_SHAPE   = Block.m_49796_(3, 0, 6, 13, 16, 10);
    private static final VoxelShape FLOOR_SHAPE_EW= Block.m_49796_(6, 0, 3, 10, 16, 13);
    // Wall: a 10x12x4 panel against the supporting side (by facing).
    private static final VoxelShape WALL_NORTH    = Block.m_49796_(3, 2, 12, 13, 14, 16); // north wall -> panel on south face
    private static final VoxelShape WALL_SOUTH    = Block.m_49796_(3, 2, 0, 13, 14, 4);
    private static final VoxelShape WALL_WEST     = Block.m_49796_(12, 2, 3, 16, 14, 13);
    private static final VoxelShape WALL_EAST     = Block.m_49796_(0, 2, 3, 4, 14, 13);

    public NoBuildSignBlock(BlockBehaviour.Properties props) {
        super(props);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_53179_, AttachFace.FLOOR)
                .m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_53179_, f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Try each face direction in order; accept the first whose support exists.
        for (Direction d : ctx.m_6232_()) {
            BlockState st;
            if (d.m_122434_() == Direction.Axis.Y) {
                if (d == Direction.UP) continue; // never place on a ceiling
                st = this.m_49966_().m_61124_(f_53179_, AttachFace.FLOOR).m_61124_(f_54117_, ctx.m_8125_());
            } else {
                st = this.m_49966_().m_61124_(f_53179_, AttachFace.WALL).m_61124_(f_54117_, d.m_122424_());
            }
            if (st.m_60710_(ctx.m_43725_(), ctx.m_8083_())) return st;
        }
        return null; // no valid support: placement fails
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        if (state.m_61143_(f_53179_) == AttachFace.WALL) {
            // Facing points away from the supporting wall; the panel sits against it.
            return switch (state.m_61143_(f_54117_)) {
                case SOUTH -> WALL_SOUTH;
                case WEST  -> WALL_WEST;
                case EAST  -> WALL_EAST;
                default    -> WALL_NORTH;
            };
        }
        // Floor: lie east-west or north-south based on facing.
        Direction f = state.m_61143_(f_54117_);
        return (f.m_122434_() == Direction.Axis.X) ? FLOOR_SHAPE_EW : FLOOR_SHAPE;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Server side: register the zone for whoever placed the sign.
        if (level instanceof ServerLevel sl && placer != null) {
            MarkerZones.get(sl).add(pos.m_7949_(), placer.m_20148_());
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Removing the sign removes its zone.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel sl) {
            MarkerZones.get(sl).remove(pos.m_7949_());
        }
        super.m_6810_(state, level, pos, newState, moved);
    }
}
