// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunkSection.
package net.minecraft.world.level.chunk;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// A 16x16x16 cube of a chunk, read from its level's blocks.
public class LevelChunkSection {
    private final Set<BlockState> states = new HashSet<>();

    LevelChunkSection(Level level, ChunkPos chunk, int minY) {
        for (int y = minY; y < minY + 16; y++) states.add(level.groundAt(y));
        for (Map.Entry<BlockPos, BlockState> e : level.storedBlocks().entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123342_() >> 4 == minY >> 4 && p.m_123341_() >> 4 == chunk.f_45578_ && p.m_123343_() >> 4 == chunk.f_45579_) states.add(e.getValue());
        }
    }

    /**
     * Unlike Minecraft, covered ground states still count here, so an all-air section can report
     * false.
     */
    public boolean m_188008_() { return states.stream().allMatch(BlockState::m_60795_); }

    public boolean m_63002_(Predicate<BlockState> test) { return states.stream().anyMatch(test); }
}
