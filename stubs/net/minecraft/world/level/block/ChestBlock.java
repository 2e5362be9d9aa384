// Stand-in for Minecraft's net.minecraft.world.level.block.ChestBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

public class ChestBlock extends BaseEntityBlock {
    public ChestBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(BlockStateProperties.f_61374_); }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // a block with a solid underside on its lid keeps the chest shut, as the game's
        if (level.m_8055_(pos.m_7494_()).m_60783_(level, pos.m_7494_(), Direction.DOWN)) return InteractionResult.m_19078_(level.m_5776_());
        return openMenu(level, pos, player, "Chest");
    }

    // the chest's whole container; the stand-in joins no two chests into a double one, so it is the chest's own
    public static Container m_51511_(ChestBlock chest, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        // ignoreBlocked goes unread here; in Minecraft, false gives null when the block above
        // keeps the chest shut.
        return level.m_7702_(pos) instanceof ChestBlockEntity be ? be : null;
    }
}
