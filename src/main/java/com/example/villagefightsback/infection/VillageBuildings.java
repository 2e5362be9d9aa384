package com.example.villagefightsback.infection;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Protects a whole village by the <em>structure it is</em>: a village's buildings
 * are pieces of one structure, and each piece has a {@link BoundingBox}. Recording
 * those boxes in {@link StructureZones} protects every building of the village.
 */
public final class VillageBuildings {
    /** Pieces shorter than this are not recorded. */
    private static final int MIN_BUILDING_HEIGHT = 4;

    private VillageBuildings() {}

    /**
     * Records every building of the village around {@code center}; returns how many
     * pieces were tall enough to be recorded.
     */
    public static int protectVillageAt(ServerLevel level, BlockPos center) {
        StructureStart start = level.m_215010_()
                .m_220491_(center, StructureTags.f_215889_);
        if (start == null || !start.m_73603_()) {
            // Fall back to the structure starts stored in this chunk.
            start = fromChunk(level, center);
            if (start == null) return 0;
        }

        StructureZones zones = StructureZones.get(level);
        int claimed = 0;
        for (StructurePiece piece : start.m_73602_()) {
            BoundingBox b = piece.m_73547_();
            if (b.m_71057_() < MIN_BUILDING_HEIGHT) continue;
            zones.addBox(b.m_162395_(), b.m_162396_(), b.m_162398_(), b.m_162399_(), b.m_162400_(), b.m_162401_());
            claimed++;
        }
        return claimed;
    }

    /** The first valid village structure start stored in the chunk of {@code center}, or null. */
    private static StructureStart fromChunk(ServerLevel level, BlockPos center) {
        for (StructureStart s : level.m_215010_().m_220477_(new ChunkPos(center),
                structure -> level.m_9598_().m_175515_(Registries.f_256944_)
                        .m_263177_(structure).m_203656_(StructureTags.f_215889_))) {
            if (s.m_73603_()) return s;
        }
        return null;
    }
}
