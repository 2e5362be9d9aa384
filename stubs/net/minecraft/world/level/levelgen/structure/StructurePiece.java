// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructurePiece.
package net.minecraft.world.level.levelgen.structure;

// One building of a structure: the box it stands in.
public class StructurePiece {
    private final BoundingBox box;

    public StructurePiece(BoundingBox box) { this.box = box; }

    public BoundingBox m_73547_() { return box; }
}
