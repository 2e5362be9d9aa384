// Stand-in for Minecraft's net.minecraft.world.level.block.AttachedStemBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft's, this class adds no facing toward a fruit.
 */
public class AttachedStemBlock extends BushBlock {
    public AttachedStemBlock(BlockBehaviour.Properties properties) { super(properties); }
}
