// Stand-in for Minecraft's net.minecraft.world.level.BlockGetter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
    BlockState m_8055_(BlockPos pos);

    BlockEntity m_7702_(BlockPos pos);

    default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    // walks the ray in small steps and stops in the first block whose shape it enters
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from, to = ctx.to, d = to.m_82546_(from);
        // Unlike Minecraft's exact cast, points are sampled at most 1/8 block apart, so a thin
        // shape can be missed and the face may not be the one struck.
        int steps = (int) Math.ceil(d.m_82553_() * 8) + 1;
        Direction face = Direction.m_122372_((float) -d.f_82479_, (float) -d.f_82480_, (float) -d.f_82481_);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(at);
            if (ctx.hits(m_8055_(pos), this, pos, at)) return new BlockHitResult(at, face, pos, false);
        }
        return BlockHitResult.miss(to, face, BlockPos.m_274446_(to));
    }
}
