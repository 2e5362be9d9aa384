// Stand-in for Minecraft's net.minecraft.world.level.block.NetherWartBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Has no age property or growth, unlike Minecraft's.
 */
public class NetherWartBlock extends BushBlock {
    public NetherWartBlock(BlockBehaviour.Properties properties) { super(properties); }
}
