// Stand-in for Minecraft's net.minecraft.world.level.block.StemBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Has no age property or fruit growth, unlike Minecraft's.
 */
public class StemBlock extends BushBlock {
    public StemBlock(BlockBehaviour.Properties properties) { super(properties); }
}
