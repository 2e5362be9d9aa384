// Stand-in for Minecraft's net.minecraft.world.entity.decoration.Painting.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

// A painting hung on the face of the block behind `pos`, covering the variant's blocks to the right and upward.
public class Painting extends Entity {
    private BlockPos pos;
    private Direction facing = Direction.SOUTH;
    private Holder<PaintingVariant> variant;

    public Painting(EntityType<? extends Painting> type, Level level) { super(type, level); }

    public Painting(Level level, BlockPos pos, Direction facing, Holder<PaintingVariant> variant) {
        this(EntityType.PAINTING, level);
        this.pos = pos;
        this.facing = facing;
        this.variant = variant;
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    // Every covered block must be free and every block behind it solid.
    public boolean m_7088_() {
        Direction right = facing.m_122427_();
        int w = Math.max(1, variant.value().width() / 16), h = Math.max(1, variant.value().height() / 16);
        for (int i = 0; i < w; i++)
            for (int j = 0; j < h; j++) {
                BlockPos p = pos.m_5484_(right, i).m_6630_(j);
                if (m_9236_().m_8055_(p).m_280555_() || !m_9236_().m_8055_(p.m_121945_(facing.m_122424_())).m_280555_()) return false;
            }
        return true;
    }

    public void m_7084_() {}
}
