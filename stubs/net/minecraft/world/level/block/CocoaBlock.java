// Stand-in for Minecraft's net.minecraft.world.level.block.CocoaBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Has no age property or growth, unlike Minecraft's.
 */
public class CocoaBlock extends HorizontalDirectionalBlock {
    public CocoaBlock(BlockBehaviour.Properties properties) { super(properties); }
}
