/*
 * Keeps a server-wide registry of placed node blocks in step with the world. Placing one records
 * its dimension and position in BrainNodeData and, unless a piston moved it, asks BrainNodeEvents
 * to spawn its payload. Removing it deletes that entry and has BrainNodeEvents forget the node.
 * Subclasses decide what each stage spawns, and server players acting on the block are reported to
 * ReputationEvents.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractNodeBlock extends Block {
    protected AbstractNodeBlock(BlockBehaviour.Properties properties) { super(properties); }

    /**
     * Subclasses define what a node releases at pos for the given stage number.
     */
    public abstract void spawnPayload(ServerLevel level, BlockPos pos, int stage);

    @Override
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
        super.m_6256_(state, level, pos, player);
        // Client-side calls stop here, so only server players reach the reputation hook.
        if (level.f_46443_) return;
        if (player instanceof ServerPlayer sp) ReputationEvents.onMinedVillageNode(sp);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        // When the old state was already this block, this is only a state change, so the node is
        // neither re-registered nor respawned.
        if (level.f_46443_ || oldState.m_60713_(this)) return;
        ServerLevel sl = (ServerLevel) level;
        GlobalPos gp = GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_());
        BrainNodeData.get(sl.m_7654_()).addNode(gp);
        // A piston move registers the node at its new spot but spawns no payload there.
        if (!movedByPiston) {
            try {
                BrainNodeEvents.triggerNodeSpawn(sl, pos.m_7949_());
            } catch (Throwable t) {
                TheVillageFightsBack.LOGGER.error("[The Village Fights Back] node payload spawn failed at {}", pos, t);
            }
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a real replacement counts as removal; a new state of this same block keeps its
        // registry entry.
        if (!level.f_46443_ && !newState.m_60713_(this)) {
            GlobalPos gp = GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_());
            BrainNodeData.get(((ServerLevel) level).m_7654_()).removeNode(gp);
            BrainNodeEvents.forgetNode(gp);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
