// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext.
package net.minecraft.world.item.context;

import java.util.Arrays;
import java.util.Comparator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.m_43725_(), ctx.m_43723_(), ctx.getHand(), ctx.m_43722_(), ctx.hit);
        BlockPos hitPos = hit.getBlockPos();
        // A clicked air cell is filled itself; otherwise the cell against the clicked face.
        pos = m_43725_().m_8055_(hitPos).m_60795_() ? hitPos : hitPos.m_121945_(hit.getDirection());
    }

    @Override public BlockPos m_8083_() { return pos; }
    public boolean canPlace() { return m_43725_().m_8055_(pos).m_60795_(); }

    // All six directions, the one the player looks along most first.
    public Direction[] m_6232_() {
        Direction[] d = Direction.values();
        if (m_43723_() == null) return d;
        Vec3 look = m_43723_().m_20154_();
        Arrays.sort(d, Comparator.comparingDouble(x -> -(x.m_122429_() * look.f_82479_ + x.getStepY() * look.f_82480_ + x.m_122431_() * look.f_82481_)));
        return d;
    }
}
