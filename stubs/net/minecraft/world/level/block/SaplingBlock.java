// Stand-in for Minecraft's net.minecraft.world.level.block.SaplingBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Has no stage property or tree growth, unlike Minecraft's.
 */
public class SaplingBlock extends BushBlock {
    public SaplingBlock(BlockBehaviour.Properties properties) { super(properties); }
}
