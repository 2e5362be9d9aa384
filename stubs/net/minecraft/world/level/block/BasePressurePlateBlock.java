// Stand-in for Minecraft's net.minecraft.world.level.block.BasePressurePlateBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft's, this class adds no entity sensing or redstone signal.
 */
public abstract class BasePressurePlateBlock extends Block {
    public BasePressurePlateBlock(BlockBehaviour.Properties properties) { super(properties); }
}
