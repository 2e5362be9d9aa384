// Stand-in for Minecraft's net.minecraft.world.level.block.DiodeBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Concrete here and without a powered property; Minecraft's class is abstract.
 */
public class DiodeBlock extends HorizontalDirectionalBlock {
    public DiodeBlock(BlockBehaviour.Properties properties) { super(properties); }
}
