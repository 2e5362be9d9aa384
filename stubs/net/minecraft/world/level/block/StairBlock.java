// Stand-in for Minecraft's net.minecraft.world.level.block.StairBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import java.util.function.Supplier;

public class StairBlock extends Block {
    /**
     * The base state is ignored; Minecraft's stairs pass several calls on to it.
     */
    public StairBlock(Supplier<BlockState> base, BlockBehaviour.Properties properties) { super(properties); }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BlockStateProperties.f_61374_, BlockStateProperties.f_61402_, BlockStateProperties.f_61398_, BlockStateProperties.f_61362_);
    }
}
