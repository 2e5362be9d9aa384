// Stand-in for Minecraft's net.minecraft.world.level.LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();

    boolean m_7232_(int chunkX, int chunkZ);

    default boolean m_46749_(BlockPos pos) { return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    // the y just above the highest block that counts for the heightmap type
    int m_6924_(Heightmap.Types type, int x, int z);

    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    default int m_5736_() { return 63; }

    // true when no block's collision shape meets the box
    default boolean m_45772_(AABB box) {
        for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_)))
            for (AABB b : m_8055_(p).m_60812_(this, p).toAabbs())
                if (b.move(p.m_123341_(), p.m_123342_(), p.m_123343_()).intersects(box)) return false;
        return true;
    }
}
