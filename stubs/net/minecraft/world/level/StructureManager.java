// Stand-in for Minecraft's net.minecraft.world.level.StructureManager.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

// The structures standing in a level. The flat ground generates none.
public class StructureManager {
    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) { return StructureStart.INVALID_START; }

    public List<StructureStart> m_220477_(ChunkPos chunk, Predicate<Structure> filter) { return List.of(); }
}
