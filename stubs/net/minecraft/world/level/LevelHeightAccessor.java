// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

// A level spans y -64..319 unless its dimension type says otherwise (Level), in sixteen-block sections.
public interface LevelHeightAccessor {
    default int m_141937_() { return -64; }
    default int m_151558_() { return 320; }
    default int m_151564_(int y) { return (y >> 4) - (m_141937_() >> 4); }
    default boolean m_151570_(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }
}
