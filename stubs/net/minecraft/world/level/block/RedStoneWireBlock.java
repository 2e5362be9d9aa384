// Stand-in for Minecraft's net.minecraft.world.level.block.RedStoneWireBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Has none of Minecraft's power or side-connection properties.
 */
public class RedStoneWireBlock extends Block {
    public RedStoneWireBlock(BlockBehaviour.Properties properties) { super(properties); }
}
