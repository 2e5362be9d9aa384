/*
 * Acts as the block side of Limbo gravel. It creates a LimboGravelBlockEntity for each placed
 * block and, on the server only, a ticker that runs LimboGravelBlockEntity.serverTick, which is
 * where creatures are taken. When a non-creative player breaks a block whose entity holds a type
 * id, it drops a Limbo Soul Gravel stack made by LimboSoulGravelItem.of with that id at the block
 * centre.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unstable Limbo gravel: it takes a weak enough creature that stands on it
 * (see {@link LimboGravelBlockEntity}). Broken by hand while it holds one, it
 * gives up a Limbo Soul Gravel carrying that creature's kind; empty, it
 * drops nothing.
 */
public class LimboGravelBlock extends BaseEntityBlock {
    public LimboGravelBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders invisibly by default, so MODEL is needed for the block to show.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LimboGravelBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client, and the helper gives none unless the type is the registered
        // gravel block entity type.
        return level.m_5776_() ? null : m_152132_(type, ModBlocks.LIMBO_GRAVEL_BE.get(),
                (l, p, s, be) -> LimboGravelBlockEntity.serverTick(l, p, s, (LimboGravelBlockEntity) be));
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        super.m_5707_(level, pos, state, player);
        // The block entity is still present at this point in the break. Creative (instabuild)
        // players and empty gravel get no soul item.
        if (level.m_5776_() || player.m_150110_().f_35937_
                || !(level.m_7702_(pos) instanceof LimboGravelBlockEntity be) || be.typeId().isEmpty()) return;
        level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                LimboSoulGravelItem.of(be.typeId())));
    }
}
