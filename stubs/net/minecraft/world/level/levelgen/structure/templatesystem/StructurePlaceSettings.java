// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    Rotation rotation = Rotation.NONE;
    Mirror mirror = Mirror.NONE;
    BlockPos pivot = new BlockPos(0, 0, 0);

    public StructurePlaceSettings m_74379_(Rotation r) { rotation = r; return this; }
    public StructurePlaceSettings m_74377_(Mirror m) { mirror = m; return this; }
    public StructurePlaceSettings m_74385_(BlockPos p) { pivot = p; return this; }
    /**
     * The flag is dropped here; Minecraft's setter stores it in the settings.
     */
    public StructurePlaceSettings m_74402_(boolean ignore) { return this; }
}
