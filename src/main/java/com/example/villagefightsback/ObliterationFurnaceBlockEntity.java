/*
 * Copies the saved burn state onto the furnace's LIT property. On the server, a tick reads
 * ObliterationData every RESYNC_INTERVAL ticks and calls syncLit on a mismatch, which catches the
 * furnace going cold; the block's use handler also calls syncLit directly after fuelling.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ObliterationFurnaceBlockEntity extends BlockEntity {
    private static final int RESYNC_INTERVAL = 20;

    public ObliterationFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.OBLITERATION_FURNACE_BE.get(), pos, state);
    }

    /** Keeps the LIT blockstate in step with the saved burn time (covers the furnace going cold). */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ObliterationFurnaceBlockEntity be) {
        if (!(level instanceof ServerLevel sl)) return;
        // The check runs only when the game-time counter is a multiple of 20, such as 40 or 60, so
        // a furnace that has gone cold can still show as lit for up to 19 ticks.
        if (level.m_46467_() % RESYNC_INTERVAL != 0) return;
        ObliterationData data = ObliterationData.get(sl.m_7654_());
        boolean burning = data.isBurning(GlobalPos.m_122643_(sl.m_46472_(), pos.m_7949_()));
        if (state.m_61143_(ObliterationFurnaceBlock.LIT) != burning) {
            syncLit(sl, pos, burning);
        }
    }

    public static void syncLit(ServerLevel level, BlockPos pos, boolean lit) {
        BlockState state = level.m_8055_(pos);
        // Returns early if the position no longer holds a furnace or LIT already matches, so
        // repeat calls cause no block update.
        if (!(state.m_60734_() instanceof ObliterationFurnaceBlock)) return;
        if (state.m_61143_(ObliterationFurnaceBlock.LIT) == lit) return;
        level.m_7731_(pos, state.m_61124_(ObliterationFurnaceBlock.LIT, lit), 3);
    }
}
