// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiRecord.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.*;

public record PoiRecord(BlockPos pos, Holder<PoiType> type) {
    public BlockPos m_27257_() { return pos; }
}
