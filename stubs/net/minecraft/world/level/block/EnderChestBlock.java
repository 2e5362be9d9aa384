// Stand-in for Minecraft's net.minecraft.world.level.block.EnderChestBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Abstract here, unlike Minecraft's concrete class.
 */
public abstract class EnderChestBlock extends BaseEntityBlock {
    public EnderChestBlock(BlockBehaviour.Properties properties) { super(properties); }
}
