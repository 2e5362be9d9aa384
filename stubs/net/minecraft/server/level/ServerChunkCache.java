// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    private final ServerLevel level;
    /**
     * Made with no seed or noise settings, where Minecraft builds it from the world seed.
     */
    private final RandomState randomState = new RandomState();

    public ServerChunkCache(ServerLevel level) { this.level = level; }

    public ChunkGenerator m_8481_() { return level.generator(); }
    public RandomState m_214994_() { return randomState; }

    // the chunk when it is loaded, else null
    public LevelChunk m_7131_(int x, int z) { return level.m_7232_(x, z) ? level.m_6325_(x, z) : null; }
}
