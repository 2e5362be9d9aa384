/*
 * A low block that sends the player home through LimboDimension.sendHome when used in Limbo;
 * elsewhere using it does nothing.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The bedrock-covered bed in Limbo's arrival room: right-click it there to go home. */
public class LimboBedBlock extends Block {
    /**
     * Full width, 9 pixels tall.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 9, 16);

    public LimboBedBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    /**
     * This is a plain Block, not a BedBlock, so the Limbo bed listener in LimboDimension skips it
     * and this method does the sending.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                 BlockHitResult hit) {
        if (!LimboDimension.LIMBO.equals(level.m_46472_())) return InteractionResult.PASS;
        // Only the server copy is a ServerPlayer, so the teleport runs once.
        if (player instanceof ServerPlayer sp) LimboDimension.sendHome(sp);
        // Swings the hand on the client and consumes the use on the server.
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
