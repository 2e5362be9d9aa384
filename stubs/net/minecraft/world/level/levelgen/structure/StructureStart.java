// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

// A structure placed in the level, with its pieces.
public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(List.of());

    private final List<StructurePiece> pieces;

    public StructureStart(List<StructurePiece> pieces) { this.pieces = pieces; }

    public List<StructurePiece> m_73602_() { return pieces; }
    public boolean m_73603_() { return !pieces.isEmpty(); }
}
