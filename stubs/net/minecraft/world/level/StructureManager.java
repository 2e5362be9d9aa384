// Stand-in for Minecraft's net.minecraft.world.level.StructureManager.
package net.minecraft.world.level;

import net.minecraft.core.registries.BuiltInRegistries;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

// The structures standing in a level. The flat ground generates none.
public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) {
        for (StructureStart s : starts)
            if (tag.contains(BuiltInRegistries.STRUCTURE.getKey(s.getStructure())))
                for (StructurePiece p : s.m_73602_()) if (p.m_73547_().isInside(pos)) return s;
        return StructureStart.INVALID_START;
    }

    public List<StructureStart> m_220477_(ChunkPos chunk, Predicate<Structure> filter) {
        List<StructureStart> out = new ArrayList<>();
        for (StructureStart s : starts) if (s.getChunkPos().equals(chunk) && filter.test(s.getStructure())) out.add(s);
        return out;
    }
}
