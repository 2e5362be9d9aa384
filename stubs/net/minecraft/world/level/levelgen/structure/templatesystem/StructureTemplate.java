// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.block.Mirror;

// A structure file's tag, kept as it was read.
public class StructureTemplate {
    private final CompoundTag data;

    public StructureTemplate(CompoundTag data) { this.data = data; }

    public Vec3i m_163801_() {
        ListTag size = data.m_128437_("size", 3);
        return size.size() < 3 ? new Vec3i(0, 0, 0) : new Vec3i(size.m_128763_(0), size.m_128763_(1), size.m_128763_(2));
    }

    public CompoundTag m_74618_(CompoundTag tag) {
        for (String key : data.getAllKeys()) tag.m_128365_(key, data.get(key).m_6426_());
        return tag;
    }

    // a template position after the settings' mirror (across z or x) and quarter turns clockwise about the pivot
    public static BlockPos m_74563_(StructurePlaceSettings s, BlockPos pos) {
        int x = s.mirror == Mirror.FRONT_BACK ? -pos.m_123341_() : pos.m_123341_();
        int z = s.mirror == Mirror.LEFT_RIGHT ? -pos.m_123343_() : pos.m_123343_();
        int px = s.pivot.m_123341_(), pz = s.pivot.m_123343_();
        for (int i = 0; i < s.rotation.ordinal(); i++) {
            int dx = x - px, dz = z - pz;
            x = px - dz;
            z = pz + dx;
        }
        return new BlockPos(x, pos.m_123342_(), z);
    }
}
