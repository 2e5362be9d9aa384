// Stand-in for Minecraft's net.minecraft.world.level.block.CropBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Has no age property or growth, unlike Minecraft's.
 */
public class CropBlock extends BushBlock {
    public CropBlock(BlockBehaviour.Properties properties) { super(properties); }
}
