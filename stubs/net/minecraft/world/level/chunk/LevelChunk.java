// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

// A 16-wide column of the level; its blocks live in the level.
public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }

    public ChunkPos m_7697_() { return pos; }
    public LevelChunkSection m_183278_(int index) { return new LevelChunkSection(level, pos, (index + (level.m_141937_() >> 4)) << 4); }
}
