// Stand-in for Minecraft's net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public abstract class FaceAttachedHorizontalDirectionalBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<AttachFace> f_53179_ = EnumProperty.create("face", AttachFace.class);

    protected FaceAttachedHorizontalDirectionalBlock(BlockBehaviour.Properties properties) { super(properties); }

    // it stays only on a sturdy face of its support: the block below (floor), above (ceiling) or behind it (wall)
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        AttachFace face = state.m_61143_(f_53179_);
        Direction to = face == AttachFace.FLOOR ? Direction.DOWN : face == AttachFace.CEILING ? Direction.UP : state.m_61143_(f_54117_).m_122424_();
        return level.m_8055_(pos.m_121945_(to)).m_60783_(level, pos.m_121945_(to), to.m_122424_());
    }
}
