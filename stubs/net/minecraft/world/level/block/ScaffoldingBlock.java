// Stand-in for Minecraft's net.minecraft.world.level.block.ScaffoldingBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * No waterlogged property, unlike Minecraft's.
 */
public class ScaffoldingBlock extends Block {
    public static final IntegerProperty f_56012_ = IntegerProperty.m_61631_("distance", 0, 7);
    public static final BooleanProperty f_56014_ = BooleanProperty.create("bottom");

    public ScaffoldingBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_56012_, 7).m_61124_(f_56014_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_56012_, f_56014_); }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        if (!level.f_46443_) level.scheduleTick(pos, this, 1);
    }

    @Override
    public void neighbourChanged(BlockState state, Level level, BlockPos pos) { if (!level.f_46443_) level.scheduleTick(pos, this, 1); }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int dist = m_56024_(level, pos);
        BlockState updated = state.m_61124_(f_56012_, dist).m_61124_(f_56014_, dist > 0 && !(level.m_8055_(pos.m_7495_()).m_60734_() instanceof ScaffoldingBlock));
        // Always breaks with drops at distance 7; Minecraft instead drops it as a falling block
        // when the old state already had distance 7.
        if (dist == 7) level.m_46961_(pos, true);
        else if (updated != state) level.m_7731_(pos, updated, 3);
    }

    // 0 on solid ground or on scaffolding below, else one more than the nearest side neighbour, at most 7
    public static int m_56024_(BlockGetter level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        int dist = 7;
        if (below.m_60734_() instanceof ScaffoldingBlock) dist = below.m_61143_(f_56012_);
        else if (below.m_60783_(level, pos.m_7495_(), Direction.UP)) return 0;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockState side = level.m_8055_(pos.m_121945_(d));
            if (side.m_60734_() instanceof ScaffoldingBlock) dist = Math.min(dist, side.m_61143_(f_56012_) + 1);
            if (dist == 1) break;
        }
        return dist;
    }
}
