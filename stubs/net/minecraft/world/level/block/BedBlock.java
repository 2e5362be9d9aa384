// Stand-in for Minecraft's net.minecraft.world.level.block.BedBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BedBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<BedPart> f_49440_ = EnumProperty.create("part", BedPart.class);

    public BedBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_49440_, BedPart.FOOT));
    }

    // the foot where placed, facing the way the player looks; the head one further on, which must be free
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // The head spot must be air here; Minecraft accepts any block the placement may replace
        // there, as long as it lies inside the world border.
        BlockPos head = ctx.m_8083_().m_121945_(ctx.m_8125_());
        return ctx.m_43725_().m_8055_(head).m_60795_() ? m_49966_().m_61124_(f_54117_, ctx.m_8125_()) : null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (!level.f_46443_) level.m_7731_(pos.m_121945_(state.m_61143_(f_54117_)), state.m_61124_(f_49440_, BedPart.HEAD), 3);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, f_49440_); }
}
