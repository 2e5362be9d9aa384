// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

// The flat ground generator.
public class ChunkGenerator {
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        int y = level.m_151558_() - 1;
        while (y >= level.m_141937_() && !type.counts(Level.ground(y))) y--;
        return y + 1;
    }
}
