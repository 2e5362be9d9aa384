// Stand-in for Minecraft's net.minecraft.world.level.block.ButtonBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft's, this class adds no pressing or redstone signal.
 */
public abstract class ButtonBlock extends FaceAttachedHorizontalDirectionalBlock {
    public ButtonBlock(BlockBehaviour.Properties properties) { super(properties); }
}
