// Stand-in for Minecraft's net.minecraft.world.level.ClipContext.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public class ClipContext {
    final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from; this.to = to; this.block = block; this.fluid = fluid;
    }

    boolean hits(BlockState state, BlockGetter level, BlockPos pos, Vec3 at) {
        if (fluid != Fluid.NONE && !state.m_60819_().m_76178_()) return true;
        for (AABB box : (block == Block.COLLIDER ? state.m_60812_(level, pos)
                : state.m_60734_().m_5940_(state, level, pos, CollisionContext.empty())).toAabbs())
            if (box.move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82390_(at)) return true;
        return false;
    }

    /**
     * Only COLLIDER and NONE exist here, while Minecraft's also has outline and visual shapes and
     * fluid modes such as ANY.
     */
    public enum Block { COLLIDER }

    public enum Fluid { NONE }
}
