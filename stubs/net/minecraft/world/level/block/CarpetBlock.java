// Stand-in for Minecraft's net.minecraft.world.level.block.CarpetBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft's, this class adds no thin shape or support check.
 */
public class CarpetBlock extends Block {
    public CarpetBlock(BlockBehaviour.Properties properties) { super(properties); }
}
