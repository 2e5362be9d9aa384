package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Expansion charge: the tick after it is placed it is spent and a wave of
 * settlers streams out from it, as from a stage-3 node, each carrying the
 * charge for a house, a big house or a village structure.
 */
public class GreenTntBlock extends Block {
    public GreenTntBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (!(level instanceof ServerLevel sl) || oldState.m_60713_(this)) return;
        BlockPos at = pos.m_7949_();
        HouseBuildManager.detonateNextTick(sl, at, () -> detonate(sl, at));
    }

    private void detonate(ServerLevel sl, BlockPos at) {
        if (!sl.m_8055_(at).m_60713_(this)) return; // picked up again before it went off
        sl.m_7471_(at, false);
        GlobalPos from = GlobalPos.m_122643_(sl.m_46472_(), at);
        int[] wave = {ExpansionManager.BLUE, ExpansionManager.CYAN, ExpansionManager.YELLOW + sl.f_46441_.m_188503_(3)};
        for (int kind : wave) ExpansionManager.summonReflexSettler(sl, from, null, kind);
        sl.m_5594_(null, at, SoundEvents.f_11913_, SoundSource.BLOCKS, 2.0F, 1.0F);
        sl.m_8767_(ParticleTypes.f_123813_, at.m_123341_() + 0.5, at.m_123342_() + 0.5, at.m_123343_() + 0.5,
                8, 1.5, 1.5, 1.5, 0.0);
    }
}
