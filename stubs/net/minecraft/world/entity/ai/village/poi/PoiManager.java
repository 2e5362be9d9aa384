// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiManager.
package net.minecraft.world.entity.ai.village.poi;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

// Points of interest read off the level's placed blocks: each stored block whose state some registered PoiType
// claims is one (the flat default ground holds none).
public class PoiManager {
    private final ServerLevel level;

    public PoiManager(ServerLevel level) {
        this.level = level;
        java.util.Objects.requireNonNull(PoiTypes.f_218060_); // the vanilla types register on first use
    }

    public enum Occupancy { ANY }

    public Stream<PoiRecord> m_27181_(Predicate<Holder<PoiType>> type, BlockPos center, int radius, Occupancy occupancy) {
        List<PoiRecord> out = new ArrayList<>();
        long r2 = (long) radius * radius;
        for (Map.Entry<BlockPos, BlockState> e : level.storedBlocks().entrySet()) {
            if (e.getKey().m_123331_(center) > r2) continue;
            for (PoiType t : BuiltInRegistries.POINT_OF_INTEREST_TYPE) {
                Holder<PoiType> h = BuiltInRegistries.POINT_OF_INTEREST_TYPE.m_263177_(t);
                if (t.matches(e.getValue()) && type.test(h)) out.add(new PoiRecord(e.getKey(), h));
            }
        }
        return out.stream();
    }

    public Stream<PoiRecord> m_27166_(Predicate<Holder<PoiType>> type, BlockPos center, int radius, Occupancy occupancy) {
        return m_27181_(type, center, radius, occupancy);
    }

    public long m_27121_(Predicate<Holder<PoiType>> type, BlockPos center, int radius, Occupancy occupancy) {
        return m_27181_(type, center, radius, occupancy).count();
    }
}
