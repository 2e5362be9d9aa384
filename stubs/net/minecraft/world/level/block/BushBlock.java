// Stand-in for Minecraft's net.minecraft.world.level.block.BushBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft's, this class adds no need for dirt or farmland beneath.
 */
public class BushBlock extends Block {
    public BushBlock(BlockBehaviour.Properties properties) { super(properties); }
}
