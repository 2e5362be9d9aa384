// Stand-in for Minecraft's net.minecraft.world.level.block.BaseRailBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft's, this class adds no joining to neighbouring rails.
 */
public class BaseRailBlock extends Block {
    public BaseRailBlock(BlockBehaviour.Properties properties) { super(properties); }
}
